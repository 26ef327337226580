/*
 * Forwards the timestamp, signature and page starts to TimeUtils, ToastUtils and AppRouter, and
 * converts dp with a given context.
 */
package com.tellerel.core.utils

import android.app.Activity
import android.content.Context
import com.elvonex.atools.util.time.TimeUtils
import com.elvonex.core.ToastUtils

object DisplayUtils {
    fun timestamp() = TimeUtils.currentTime()

    /** The signature of a link that carries only the user id. */
    fun signature(uid: String) = ToastUtils.sign(uid)

    fun startActivity(context: Context, page: Class<out Activity>, vararg extras: Pair<String, Any?>) =
        AppRouter.startPage(context, page, *extras)

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 28 px
     * instead of 27.
     */
    fun dp2px(context: Context, dp: Int) = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
