/*
 * Posts a signed form to the VIP endpoint and hands the decoded VipBean, or null, to the callback
 * given at construction. fetch must run inside a coroutine and suspends until the request ends.
 * The callback gets data only when the response code is 1; it gets null on any other code or when
 * the request fails.
 */
package com.elvonex.core.vip

import android.util.Log
import com.elvonex.atools.util.time.TimeUtils
import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.VipBean
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.config.UserSession
import rxhttp.awaitResult
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class FetchVip(private val callback: (VipBean?) -> Unit) {
    suspend fun fetch() {
        // time is read once, so the t field and the string passed to sign carry the identical
        // value.
        val time = TimeUtils.currentTime()
        val uid = UserSession.userId()
        // request signature over uid, timestamp and the shared secret
        val sign = ToastUtils.sign(uid + time + "SIGN_SECRET_PLACEHOLDER")
        Log.e("TAG", "aaaaa: $time")
        val request = RxHttp.postForm(ApiUrls.vipUrl())
            .add("uid", uid)
            .add("t", time)
            .add("sign", sign)
            .add("member_id", UserSession.memberId())

        val result = request.toParser(object : ResponseParser<Code<VipBean>>(Code::class.java) {}).awaitResult { response ->
            Log.e("TAG", "getVip: ${response.code}")
            if (response.code == 1) {
                callback(response.data)
            } else {
                callback(null)
                ToastUtils.showToast(response.message)
            }
        }
        val e = result.exceptionOrNull()
        if (e != null) {
            Log.e("TAG", "aaaaa: ${e.localizedMessage}")
            callback(null)
        }
    }
}
