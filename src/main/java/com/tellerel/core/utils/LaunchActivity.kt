package com.tellerel.core.utils

import android.content.Context

/** Opens [page] with [extras]. */
fun launchActivity(context: Context, page: Class<*>, vararg extras: Pair<String, Any?>) =
    context.startActivity(AppRouter.intentOf(context, page, *extras))
