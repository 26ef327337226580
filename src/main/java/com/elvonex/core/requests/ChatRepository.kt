package com.elvonex.core.requests

import android.util.Log
import com.elvonex.atools.util.time.TimeUtils
import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.TuiQunBean
import com.elvonex.core.config.UserSession
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser
import rxhttp.awaitResult
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object ChatRepository {
    /** The recommended group chats; [callback] gets them on success, else the server's message shows. */
    suspend fun loadGroups(callback: ArrayList<TuiQunBean>.() -> Unit) {
        val time = TimeUtils.currentTime()
        val uid = UserSession.userId()
        val result = RxHttp.postForm(ApiUrls.groupListUrl())
            .add("uid", uid)
            .add("t", time)
            .add("sign", ToastUtils.sign(uid + time + "SIGN_SECRET_PLACEHOLDER"))
            .toParser(object : ResponseParser<Codes<TuiQunBean>>(Codes::class.java) {})
            .awaitResult { response ->
                if (response.code == 1) callback(response.data ?: arrayListOf()) else ToastUtils.showToast(response.message)
            }
        result.exceptionOrNull()?.let { Log.e("ChatRepository", "loadGroups: ${it.localizedMessage}") }
    }
}
