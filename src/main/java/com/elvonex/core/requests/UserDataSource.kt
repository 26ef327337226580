package com.elvonex.core.requests

import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.Game
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser

object UserDataSource {
    /** Page [page] of gift tab [position]'s games; [callback] gets the next page to ask for, the page count and the rows. */
    fun loadGiftList(uid: String, position: Int, page: Int, callback: (Int, Int, List<Game>) -> Unit) =
        signedPost(ApiUrls.giftListUrl(), object : ResponseParser<Codes<Game>>(Codes::class.java) {},
            "uid" to uid, "position" to position, "p" to page) {
            if (it.code == 1) callback(it.p + 1, it.max_p, it.data ?: arrayListOf()) else ToastUtils.showToast(it.message)
        }
}
