/*
 * Fetches the cloud game list and claims one game for the user, each with a signed form post. The
 * callback runs only when the reply's code is 1; for any other code, the server's message shows
 * instead.
 */
package com.elvonex.core.requests

import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.CloudGameBean
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.Codes
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser

object CloudGameRepository {
    fun getCloudGames(callback: MutableList<CloudGameBean>.() -> Unit) =
        signedPost(ApiUrls.cloudGamesUrl(), object : ResponseParser<Codes<CloudGameBean>>(Codes::class.java) {}) {
            // When the reply carries no data, the callback gets an empty list rather than null.
            if (it.code == 1) callback(it.data ?: arrayListOf()) else ToastUtils.showToast(it.message)
        }

    /** Takes the cloud game [id] for the user; [callback] runs when it is the user's. */
    fun playCloudGame(id: String, callback: () -> Unit) =
        signedPost(ApiUrls.cloudPlayUrl(), object : ResponseParser<Code<Any>>(Code::class.java) {}, "id" to id) {
            if (it.code == 1) callback() else ToastUtils.showToast(it.message)
        }
}
