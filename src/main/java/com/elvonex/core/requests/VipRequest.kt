package com.elvonex.core.requests

import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.HuiYuanBean
import com.elvonex.core.config.UserSession
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser

/** The VIP purchase page's requests; a block runs on success, else the server's message shows. */
object VipRequest {
    /** The VIP packages, their notes and the terms. */
    fun getVipInfo(block: HuiYuanBean.() -> Unit) =
        signedPost(ApiUrls.huiyuanUrl(), object : ResponseParser<Code<HuiYuanBean>>(Code::class.java) {},
            "member_id" to UserSession.memberId()) { response ->
            val data = response.data
            if (response.code == 1 && data != null) block(data) else ToastUtils.showToast(response.message)
        }

    /** Orders package [id], paid by [payType] ("1" or "2"); [block] gets the pay page's url. */
    fun buyVip(id: String, payType: String, block: String.() -> Unit) =
        signedPost(ApiUrls.buyVipUrl(), object : ResponseParser<Code<String>>(Code::class.java) {},
            "id" to id, "pay_type" to payType, "member_id" to UserSession.memberId()) { response ->
            val url = response.data
            if (response.code == 1 && url != null) block(url) else ToastUtils.showToast(response.message)
        }
}
