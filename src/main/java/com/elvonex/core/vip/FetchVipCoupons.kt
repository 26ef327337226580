/*
 * Requests one page of VIP coupons matching a keyword from the shared list endpoint using type 3,
 * signed with uid and timestamp like the other VIP fetchers. On code 1 the callback receives the
 * whole Codes response. On any other code it receives null and the server message appears as a
 * toast, and on a thrown failure it receives null after logging.
 */
package com.elvonex.core.vip

import android.util.Log
import com.elvonex.atools.util.time.TimeUtils
import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.VipCouponBean
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.config.UserSession
import rxhttp.awaitResult
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class FetchVipCoupons(private val page: Int, private val keyword: String, private val callback: (Codes<VipCouponBean>?) -> Unit) {
    suspend fun fetch() {
        val time = TimeUtils.currentTime()
        val uid = UserSession.userId()
        // request signature over uid, timestamp and the shared secret
        val sign = ToastUtils.sign(uid + time + "SIGN_SECRET_PLACEHOLDER")

        val request = RxHttp.postForm(ApiUrls.vipListUrl())
            .add("uid", uid)
            .add("type", 3)
            .add("t", time)
            .add("p", page)
            .add("keyword", keyword)
            .add("sign", sign)
            .add("member_id", UserSession.memberId())

        val result = request.toParser(object : ResponseParser<Codes<VipCouponBean>>(Codes::class.java) {}).awaitResult { response ->
            if (response.code == 1) {
                // The full response goes to the callback, keeping the paging fields p and max_p
                // that Codes carries alongside data.
                callback(response)
            } else {
                callback(null)
                ToastUtils.showToast(response.message)
            }
        }
        // exceptionOrNull is non-null only when the request or parsing threw; the success lambda
        // has then not run, so this branch gives the only callback.
        val e = result.exceptionOrNull()
        if (e != null) {
            Log.e("TAG", "aaaaa: ${e.localizedMessage}")
            callback(null)
        }
    }
}
