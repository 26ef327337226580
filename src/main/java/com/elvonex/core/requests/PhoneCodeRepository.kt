/*
 * Uploads a file picked by uri as a signed multipart form tied to the activity's lifecycle. Also
 * parses the calling codes that the start configuration stored in UserSession.
 */
package com.elvonex.core.requests

import android.net.Uri
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.PhoneCodeBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvonex.core.config.UserSession
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.toParser

object PhoneCodeRepository {
    /** Uploads the file at [uri]; [callback] runs once, with the file's URL, or "" when it failed. */
    fun upload(activity: ComponentActivity, uri: Uri, callback: String.() -> Unit) {
        // Runs in lifecycleScope, so the coroutine, and with it the callback, is cancelled if the
        // activity is destroyed first.
        activity.lifecycleScope.launch {
            var url = ""
            val result = signedForm(ApiUrls.uploadUrl())
                .addPart(activity, "file", uri)
                .toParser(object : ResponseParser<Code<String>>(Code::class.java) {})
                .awaitResult { response ->
                    if (response.code == 1) url = response.data ?: "" else ToastUtils.showToast(response.message)
                }
            result.exceptionOrNull()?.let { Log.e("PhoneCodeRepository", "upload: ${it.localizedMessage}") }
            // Runs after success and failure alike, so callers must read an empty string as a
            // failed upload.
            callback(url)
        }
    }

    /** The calling codes of the start configuration. */
    fun loadPhoneCodes(callback: ArrayList<PhoneCodeBean>.() -> Unit) {
        // If phoneCodes is malformed or missing, this yields null instead of throwing, so the
        // callback gets an empty list.
        val codes = runCatching {
            Gson().fromJson<ArrayList<PhoneCodeBean>>(UserSession.phoneCodes, object : TypeToken<ArrayList<PhoneCodeBean>>() {}.type)
        }.getOrNull()
        callback(codes ?: arrayListOf())
    }
}
