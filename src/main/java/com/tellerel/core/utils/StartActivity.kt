package com.tellerel.core.utils

import android.app.Activity

/** Starts page [T] with [extras]. */
inline fun <reified T : Activity> Activity.startActivity(vararg extras: Pair<String, Any?>) =
    AppRouter.startPage(this, T::class.java, *extras)
