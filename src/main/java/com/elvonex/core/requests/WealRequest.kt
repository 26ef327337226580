package com.elvonex.core.requests

import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.WealBean
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser

object WealRequest {
    /** The welfare tab's data; [callback] gets null when the server refused, whose message shows. */
    fun getWeal(callback: (WealBean?) -> Unit) =
        signedPost(ApiUrls.wealUrl(), object : ResponseParser<Code<WealBean>>(Code::class.java) {}) {
            if (it.code == 1) callback(it.data) else {
                callback(null)
                ToastUtils.showToast(it.message)
            }
        }
}
