package com.tellerel.core.utils

import android.content.res.Resources

/** dp in pixels of the device's screen. */
object DensityUtils {
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
}
