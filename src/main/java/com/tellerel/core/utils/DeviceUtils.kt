package com.tellerel.core.utils

import android.app.Activity
import android.os.Build

object DeviceUtils {
    /** Whether the screen has a cutout at its top (a notch). */
    fun hasNotch(activity: Activity): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity.window.decorView.rootWindowInsets?.displayCutout != null
}
