package com.elvonex.core.requests

import android.net.Uri
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.elvonex.atools.util.time.TimeUtils
import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.config.UserSession
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object PhoneCodeRepository {
    /** Uploads the file at [uri]; [callback] runs once, with the file's URL, or "" when it failed. */
    fun upload(activity: ComponentActivity, uri: Uri, callback: String.() -> Unit) {
        activity.lifecycleScope.launch {
            val time = TimeUtils.currentTime()
            val uid = UserSession.userId()
            var url = ""
            val result = RxHttp.postForm(ApiUrls.uploadUrl())
                .add("uid", uid)
                .add("t", time)
                .add("sign", ToastUtils.sign(uid + time + "SIGN_SECRET_PLACEHOLDER"))
                .addPart(activity, "file", uri)
                .toParser(object : ResponseParser<Code<String>>(Code::class.java) {})
                .awaitResult { response ->
                    if (response.code == 1) url = response.data ?: "" else ToastUtils.showToast(response.message)
                }
            result.exceptionOrNull()?.let { Log.e("PhoneCodeRepository", "upload: ${it.localizedMessage}") }
            callback(url)
        }
    }
}
