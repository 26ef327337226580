/*
 * Loads one page of the VIP centre's bottom list from the shared list endpoint, filtered by
 * keyword, and passes the whole Codes response rather than only its data to the callback. The
 * request is signed like the other VIP requests, and only code 1 gives a non-null result.
 */
package com.elvonex.core.vip

import android.util.Log
import com.elvonex.atools.util.time.TimeUtils
import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.VipCentreBottomBean
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.config.UserSession
import rxhttp.awaitResult
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class FetchVipCentreBottom(private val page: Int, private val keyword: String, private val callback: (Codes<VipCentreBottomBean>?) -> Unit) {
    suspend fun fetch() {
        val time = TimeUtils.currentTime()
        val uid = UserSession.userId()
        // request signature over uid, timestamp and the shared secret
        val sign = ToastUtils.sign(uid + time + "SIGN_SECRET_PLACEHOLDER")

        val request = RxHttp.postForm(ApiUrls.vipListUrl())
            .add("uid", uid)
            .add("type", 0)
            .add("p", page)
            .add("keyword", keyword)
            .add("t", time)
            .add("sign", sign)
            .add("member_id", UserSession.memberId())

        val result = request.toParser(object : ResponseParser<Codes<VipCentreBottomBean>>(Codes::class.java) {}).awaitResult { response ->
            if (response.code == 1) {
                callback(response)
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
