/*
 * Fetches a VipQuanYiBean for a given type from its own endpoint, using the same signed form
 * fields as the other VIP requests plus type. The callback receives the bean on code 1, and null
 * on other codes or on a thrown request failure. A toast is shown only in the other-code case.
 */
package com.elvonex.core.vip

import android.util.Log
import com.elvonex.atools.util.time.TimeUtils
import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.VipQuanYiBean
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.config.UserSession
import rxhttp.awaitResult
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class FetchVipQuanYi(private val type: Int, private val callback: (VipQuanYiBean?) -> Unit) {
    suspend fun fetch() {
        val time = TimeUtils.currentTime()
        val uid = UserSession.userId()
        // request signature over uid, timestamp and the shared secret
        val sign = ToastUtils.sign(uid + time + "SIGN_SECRET_PLACEHOLDER")

        val request = RxHttp.postForm(ApiUrls.vipQuanYiUrl())
            .add("uid", uid)
            .add("t", time)
            .add("sign", sign)
            .add("type", type)
            .add("member_id", UserSession.memberId())

        val result = request.toParser(object : ResponseParser<Code<VipQuanYiBean>>(Code::class.java) {}).awaitResult { response ->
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
