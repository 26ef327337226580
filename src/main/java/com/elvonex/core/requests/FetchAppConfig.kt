/*
 * Loads the app's configuration with one form post. On a code-1 reply that has data, it copies the
 * language list, top entries, calling codes and the login and live switches into UserSession. Any
 * other reply, and any transport failure, is only logged.
 */
package com.elvonex.core.requests

import android.util.Log
import com.elvonex.core.beans.AppConfigBean
import com.elvonex.core.beans.Code
import com.elvonex.core.config.UserSession
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser
import rxhttp.awaitResult
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/** Loads the app's configuration at start into UserSession, where the screens read it. */
class FetchAppConfig {
    suspend fun fetch() {
        // This uses a plain postForm, not signedForm, so no uid, time or sign fields are sent.
        val result = RxHttp.postForm(ApiUrls.configUrl())
            .toParser(object : ResponseParser<Code<AppConfigBean>>(Code::class.java) {})
            .awaitResult { response ->
                val config = response.data
                if (response.code == 1 && config != null) {
                    // Each of the three list fields is stored as its toString() text and stays as
                    // it was when absent. PhoneCodeRepository parses phoneCodes back with Gson.
                    config.language_list?.let { UserSession.languageList = it.toString() }
                    config.index_tops?.let { UserSession.indexTopsJson = it.toString() }
                    config.phone_codes?.let { UserSession.phoneCodes = it.toString() }
                    UserSession.qqLogin = config.qq_login
                    UserSession.wxLogin = config.wx_login
                    UserSession.liveEnabled = config.live_enabled
                    UserSession.liveAppId = config.live_app_id
                } else {
                    Log.e("FetchAppConfig", "config: ${response.message}")
                }
            }
        result.exceptionOrNull()?.let { Log.e("FetchAppConfig", "config: ${it.localizedMessage}") }
    }
}
