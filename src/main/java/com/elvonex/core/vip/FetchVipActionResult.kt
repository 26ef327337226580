/*
 * Sends a signed VIP action request carrying a type and an id, and reports the returned data as a
 * string through the callback. The outcome depends on the response code. Code 1 passes
 * data.toString() and shows the message, code 2 passes null and shows the message, and any other
 * code only shows the message.
 */
package com.elvonex.core.vip

import android.util.Log
import com.elvonex.atools.util.time.TimeUtils
import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.config.UserSession
import rxhttp.awaitResult
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class FetchVipActionResult(private val type: Int?, private val id: String, private val callback: (String?) -> Unit) {
    suspend fun fetch() {
        val time = TimeUtils.currentTime()
        val uid = UserSession.userId()
        // request signature over uid, timestamp and the shared secret
        val sign = ToastUtils.sign(uid + time + "SIGN_SECRET_PLACEHOLDER")

        val request = RxHttp.postForm(ApiUrls.vipActionUrl())
            .add("uid", uid)
            .add("type", type)
            .add("t", time)
            .add("sign", sign)
            .add("id", id)
            .add("member_id", UserSession.memberId())

        val result = request.toParser(object : ResponseParser<Code<String>>(Code::class.java) {}).awaitResult { response ->
            if (response.code == 1) {
                callback(response.data.toString())
                ToastUtils.showToast(response.message)
            } else if (response.code == 2) {
                callback(null)
                ToastUtils.showToast(response.message)
            } else {
                // Here, and when the request fails below, the callback is not called at all; only
                // codes 1 and 2 reach it.
                ToastUtils.showToast(response.message)
            }
        }
        val e = result.exceptionOrNull()
        if (e != null) {
            Log.e("TAG", "aaaaa: ${e.localizedMessage}")
        }
    }
}
