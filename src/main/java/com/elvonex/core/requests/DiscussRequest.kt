package com.elvonex.core.requests

import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.GameDiscuss
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser

object DiscussRequest {
    /** Page [page] of game [gameId]'s discussions; [callback] gets the next page to ask for, the page count and the rows. */
    fun getDiscussList(gameId: String, page: Int, callback: (Int, Int, List<GameDiscuss>) -> Unit) =
        signedPost(ApiUrls.gameDiscussUrl(), object : ResponseParser<Codes<GameDiscuss>>(Codes::class.java) {},
            "gid" to gameId, "p" to page) {
            if (it.code == 1) callback(it.p + 1, it.max_p, it.data ?: arrayListOf()) else ToastUtils.showToast(it.message)
        }
}
