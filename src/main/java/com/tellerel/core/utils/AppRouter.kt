package com.tellerel.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.elvonex.atools.util.time.TimeUtils
import com.elvonex.core.ToastUtils
import com.elvonex.core.config.UserSession
import com.tellerel.core.activities.GameDetailActivity1
import com.tellerel.core.activities.ImagePreviewActivity
import com.tellerel.core.activities.LoginActivity
import java.io.Serializable

object AppRouter {
    /** An intent for [page] carrying [extras]. */
    fun intentOf(context: Context, page: Class<*>, vararg extras: Pair<String, Any?>): Intent {
        val bundle = Bundle()
        for ((key, value) in extras) {
            when (value) {
                null -> bundle.putString(key, null)
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Double -> bundle.putDouble(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is Serializable -> bundle.putSerializable(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        return Intent(context, page).putExtras(bundle)
    }

    fun startPage(context: Context, page: Class<out Activity>, vararg extras: Pair<String, Any?>) {
        context.startActivity(intentOf(context, page, *extras))
    }

    fun isLogin() = UserSession.userId().isNotEmpty()

    /** True when a user is logged in; otherwise opens the login screen and answers false. */
    fun checkLogin(context: Context): Boolean {
        if (isLogin()) return true
        startPage(context, LoginActivity::class.java)
        return false
    }

    fun checkLogin(fragment: Fragment) = checkLogin(fragment.requireContext())

    fun timestamp() = TimeUtils.currentTime()

    fun sign(text: String) = ToastUtils.sign(text)

    /** Keeps the chosen language for the next start. */
    fun setLanguage(activity: Activity, type: String) {
        UserSession.language = type
    }

    // A game's page, under the names its callers use.
    fun openGameDetail(context: Context, gid: String?) = GameDetailActivity1.start(context, gid ?: "")
    fun openGameDetailFrom(fragment: Fragment, gid: String?) = openGameDetail(fragment.requireContext(), gid)
    fun toGameDetail(context: Context, gid: String?) = openGameDetail(context, gid)
    fun openGame(fragment: Fragment, gid: String?) = openGameDetail(fragment.requireContext(), gid)

    // The image viewer, under the names its callers use.
    fun previewImages(context: Context, images: List<String>?, position: Int) = ImagePreviewActivity.start(context, images, position)
    fun previewImages(fragment: Fragment, images: List<String>?, position: Int) = previewImages(fragment.requireContext(), images, position)
    fun previewImage(fragment: Fragment, images: List<String>?, position: Int) = previewImages(fragment, images, position)
    fun openImages(fragment: Fragment, images: List<String>?, position: Int) = previewImages(fragment, images, position)
    fun showImages(fragment: Fragment, images: List<String>?, position: Int) = previewImages(fragment, images, position)

    /** Keeps taps off [activity] for [ms] milliseconds, while a list redraws. */
    fun delay(activity: Activity, ms: Int) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        activity.window.decorView.postDelayed({ activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) }, ms.toLong())
    }
}
