/*
 * Retrieves the VIP centre gift list for a caller-chosen type from the shared list endpoint and
 * passes only the list inside the Codes response to the callback. Any failure, whether a code
 * other than 1 or a thrown request error, results in callback(null).
 */
package com.elvonex.core.vip

import android.util.Log
import com.elvonex.atools.util.time.TimeUtils
import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.VipCentreGift
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.config.UserSession
import rxhttp.awaitResult
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class FetchVipCentreGifts(private val type: Int?, private val callback: (ArrayList<VipCentreGift>?) -> Unit) {
    suspend fun fetch() {
        val time = TimeUtils.currentTime()
        val uid = UserSession.userId()
        // request signature over uid, timestamp and the shared secret
        val sign = ToastUtils.sign(uid + time + "SIGN_SECRET_PLACEHOLDER")

        val request = RxHttp.postForm(ApiUrls.vipListUrl())
            .add("uid", uid)
            .add("type", type)
            .add("t", time)
            .add("sign", sign)
            .add("member_id", UserSession.memberId())

        val result = request.toParser(object : ResponseParser<Codes<VipCentreGift>>(Codes::class.java) {}).awaitResult { response ->
            if (response.code == 1) {
                // FetchVipCentreBottom and FetchVipCoupons keep the whole Codes wrapper, but this
                // hands over just data, so the p and max_p fields are not passed on.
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
