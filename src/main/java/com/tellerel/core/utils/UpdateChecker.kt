/*
 * Compares the installed version code with the backend's and, when the reply carries a higher
 * version_code, shows a dialog whose confirm button opens the update url in BrowserActivity. Both
 * public entry points share the private check, which posts the current code and hands block either
 * the newer UpdateBean or null. They differ only in what null means: the automatic path runs
 * onLatest, and the manual path shows a toast.
 */
package com.tellerel.core.utils

import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.lifecycleScope
import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.UpdateBean
import com.elvonex.core.config.AppConstants
import com.elvonex.core.config.UserSession
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/** Asks the backend for a newer version than the one running and offers it. */
class UpdateChecker {

    /** The automatic check (when the setting allows it): offers a newer version, else runs [onLatest]. */
    fun checkAndRun(activity: AppCompatActivity, onLatest: () -> Unit) {
        // With automatic checks off, the caller goes on as if up to date, and no request is made.
        if (!UserSession.autoCheckUpdate) {
            onLatest()
            return
        }
        check(activity) { if (it == null) onLatest() else offer(activity, it) }
    }

    /** The check the user asked for: offers a newer version, else says this one is the latest. */
    fun checkUpdate(activity: AppCompatActivity) {
        check(activity) {
            if (it == null) ToastUtils.showToast(activity.getString(R.string.isLatestVersion)) else offer(activity, it)
        }
    }

    private fun check(activity: AppCompatActivity, block: (UpdateBean?) -> Unit) {
        val current = PackageInfoCompat.getLongVersionCode(activity.packageManager.getPackageInfo(activity.packageName, 0))
        // The coroutine lives in the activity's lifecycleScope, so it is cancelled when the
        // activity is destroyed.
        activity.lifecycleScope.launch {
            val result = RxHttp.postForm(ApiUrls.updateUrl())
                .add("version", current)
                .toParser(object : ResponseParser<Code<UpdateBean>>(Code::class.java) {})
                .awaitResult { response ->
                    val newest = response.data
                    // Only code 1 with data and a strictly higher version_code counts as newer. An
                    // equal or lower version, or missing data, passes null: running 12 against a
                    // backend 12 gives null.
                    block(if (response.code == 1 && newest != null && newest.version_code > current) newest else null)
                }
            // A failed request or parse is only logged, and block is not called, so in that case
            // onLatest never runs and no toast appears.
            result.exceptionOrNull()?.let { Log.e("UpdateChecker", "check: ${it.localizedMessage}") }
        }
    }

    private fun offer(activity: AppCompatActivity, newest: UpdateBean) {
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.newVersion, newest.version_name))
            .setMessage(newest.content)
            .setPositiveButton(activity.getString(R.string.updateNow)) { _, _ ->
                AppRouter.startPage(
                    activity, BrowserActivity::class.java,
                    AppConstants.URL to newest.url, AppConstants.TITLE to activity.getString(R.string.versionUpdate)
                )
            }
            .setNegativeButton(activity.getString(R.string.cancel), null)
            .show()
    }
}
