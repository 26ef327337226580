package com.elvonex.atools.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.view.WindowCompat
import com.tellerel.core.utils.ViewUtils

/** The status bar: its height, and dark or light icons over the screen's top. */
object StatusBarHelper {
    fun getStatusBarHeight(context: Context) = ViewUtils.statusBarHeight(context)

    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) = ViewUtils.setMargin(view, left, top, right, bottom)

    fun setPadding(view: View, left: Int, top: Int, right: Int, bottom: Int) = view.setPadding(left, top, right, bottom)

    /** Dark status bar icons (for a light top) when [dark]. */
    fun setStatusBarDarkFont(activity: Activity, dark: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = dark
    }
}
