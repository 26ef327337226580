package com.tellerel.core.utils

import android.content.res.Resources

object DensityUtils {
    /** [dp] in pixels of this screen. */
    fun dp(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
