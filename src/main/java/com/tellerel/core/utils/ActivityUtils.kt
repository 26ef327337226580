package com.tellerel.core.utils

import android.app.Activity

object ActivityUtils {
    fun startActivityWithExtras(activity: Activity, page: Class<out Activity>, vararg extras: Pair<String, Any?>) =
        AppRouter.startPage(activity, page, *extras)
}
