package com.elvonex.core.requests

import android.util.Log
import com.elvonex.atools.util.time.TimeUtils
import com.elvonex.core.ToastUtils
import com.elvonex.core.config.UserSession
import com.elvonex.core.vip.ResponseParser
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.RxHttpFormParam

/** A form POST to [url] in the app's style: the user id, the time and their signature. */
internal fun signedForm(url: String): RxHttpFormParam {
    val time = TimeUtils.currentTime()
    val uid = UserSession.userId()
    return RxHttp.postForm(url)
        .add("uid", uid)
        .add("t", time)
        .add("sign", ToastUtils.sign(uid + time + "SIGN_SECRET_PLACEHOLDER"))
}

/**
 * Posts a form in the app's style, the user id, the time and their signature plus [fields], from
 * the main scope; [onReply] gets the parsed reply on the main thread, and a failure is logged, then
 * [onFailure] runs.
 */
internal fun <T> signedPost(
    url: String, parser: ResponseParser<T>, vararg fields: Pair<String, Any?>, onFailure: () -> Unit = {}, onReply: (T) -> Unit
) {
    MainScope().launch {
        val request = signedForm(url)
        fields.forEach { (key, value) -> request.add(key, value) }
        val result = request.toParser(parser).awaitResult(onReply)
        result.exceptionOrNull()?.let {
            Log.e("signedPost", "$url: ${it.localizedMessage}")
            onFailure()
        }
    }
}
