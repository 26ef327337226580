package com.tellerel.core.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.elvonex.atools.util.time.TimeUtils
import com.elvonex.core.ToastUtils
import com.elvonex.core.config.UserSession
import com.tellerel.core.MyApplication
import com.tellerel.core.activities.GameDetailActivity1
import com.tellerel.core.activities.ImagePreviewActivity
import com.tellerel.core.activities.PhoneLoginActivity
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
        startPage(context, PhoneLoginActivity::class.java)
        return false
    }

    fun checkLogin(fragment: Fragment) = checkLogin(fragment.requireContext())

    fun timestamp() = TimeUtils.currentTime()

    fun sign(text: String) = ToastUtils.sign(text)

    /** Keeps the chosen language for the next start. */
    fun setLanguage(activity: Activity, type: String) {
        UserSession.language = type
    }

    /** Opens the game [gid]'s page. */
    fun openGameDetail(context: Context, gid: String?) = GameDetailActivity1.start(context, gid ?: "")
    fun openGameDetail(fragment: Fragment, gid: String?) = openGameDetail(fragment.requireContext(), gid)

    /** Opens the image viewer on [images], at [position]. */
    fun previewImages(context: Context, images: List<String>?, position: Int) = ImagePreviewActivity.start(context, images, position)
    fun previewImages(fragment: Fragment, images: List<String>?, position: Int) = previewImages(fragment.requireContext(), images, position)

    /** Keeps taps off [activity] for [ms] milliseconds, while a list redraws. */
    fun delay(activity: Activity, ms: Int) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        activity.window.decorView.postDelayed({ activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) }, ms.toLong())
    }

    /** Puts [text] on the clipboard. */
    fun copyText(text: String) {
        val clipboard = MyApplication.instance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }

    /** A new name for a saved image. */
    fun getFileName() = "IMG_" + System.currentTimeMillis()

    /** Lets [input] be edited again, and focuses it. */
    fun focusInput(input: EditText) {
        input.isFocusableInTouchMode = true
        input.isFocusable = true
        input.requestFocus()
    }

    /** Takes the focus off [input], which cannot be edited until [focusInput]. */
    fun clearFocus(input: EditText) {
        input.clearFocus()
        input.isFocusable = false
        input.isFocusableInTouchMode = false
    }
}
