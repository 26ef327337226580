/*
 * Fetches the VIP centre data as a CentreBean with a signed POST and delivers it, or null, to the
 * constructor's callback. Only response code 1 yields data. Other codes yield null plus a toast of
 * the server message, and a thrown request failure yields null after logging.
 */
package com.elvonex.core.vip

import android.util.Log
import com.elvonex.atools.util.time.TimeUtils
import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.CentreBean
import com.elvonex.core.beans.Code
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.config.UserSession
import rxhttp.awaitResult
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class FetchVipCentre(private val callback: (CentreBean?) -> Unit) {
    suspend fun fetch() {
        val time = TimeUtils.currentTime()
        val uid = UserSession.userId()
        // request signature over uid, timestamp and the shared secret
        val sign = ToastUtils.sign(uid + time + "SIGN_SECRET_PLACEHOLDER")
        val request = RxHttp.postForm(ApiUrls.vipCentreUrl())
            .add("uid", uid)
            .add("t", time)
            .add("sign", sign)
            .add("member_id", UserSession.memberId())

        // The parser is an anonymous subclass, so its superclass signature records the full type
        // argument Code<CentreBean>, which a plain Code::class.java cannot express.
        val result = request.toParser(object : ResponseParser<Code<CentreBean>>(Code::class.java) {}).awaitResult { response ->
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
