/*
 * Loads the home feed with one signed post and runs the callback with the HomeV3 as its receiver.
 */
package com.elvonex.core.requests

import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.HomeV3
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser

object HomeRequest {
    /** The home feed; [callback] gets it, else the server's message shows. */
    fun getHome(callback: HomeV3.() -> Unit) =
        signedPost(ApiUrls.homeUrl(), object : ResponseParser<Code<HomeV3>>(Code::class.java) {}) { response ->
            val home = response.data
            // A code-1 reply with no data counts as a failure and shows the message.
            if (response.code == 1 && home != null) callback(home) else ToastUtils.showToast(response.message)
        }
}
