package com.elvonex.core.requests

import android.util.Log
import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.HuiYuanBean
import com.elvonex.core.config.UserSession
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.toParser

/** The VIP purchase page's requests; a block runs on success, else the server's message shows. */
object VipRequest {
    /** The VIP packages, their notes and the terms. */
    fun getVipInfo(block: HuiYuanBean.() -> Unit) {
        MainScope().launch {
            val result = signedForm(ApiUrls.huiyuanUrl())
                .add("member_id", UserSession.memberId())
                .toParser(object : ResponseParser<Code<HuiYuanBean>>(Code::class.java) {})
                .awaitResult { response ->
                    val data = response.data
                    if (response.code == 1 && data != null) block(data) else ToastUtils.showToast(response.message)
                }
            result.exceptionOrNull()?.let { Log.e("VipRequest", "getVipInfo: ${it.localizedMessage}") }
        }
    }

    /** Orders package [id], paid by [payType] ("1" or "2"); [block] gets the pay page's url. */
    fun buyVip(id: String, payType: String, block: String.() -> Unit) {
        MainScope().launch {
            val result = signedForm(ApiUrls.buyVipUrl())
                .add("id", id)
                .add("pay_type", payType)
                .add("member_id", UserSession.memberId())
                .toParser(object : ResponseParser<Code<String>>(Code::class.java) {})
                .awaitResult { response ->
                    val url = response.data
                    if (response.code == 1 && url != null) block(url) else ToastUtils.showToast(response.message)
                }
            result.exceptionOrNull()?.let { Log.e("VipRequest", "buyVip: ${it.localizedMessage}") }
        }
    }
}
