package com.tellerel.core

import android.os.Looper
import localserver.LocalServer
import org.robolectric.Shadows.shadowOf

/** Starts the local server with [json] as its store, and points the app at it. */
fun startServer(json: String): LocalServer = LocalServer.fromJson(json).start()

/** Runs the main looper until [done] holds (the loads went through), or fails after [timeoutMs]. */
fun idleUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting")
        Thread.sleep(10)
    }
}

/** The data binding of an activity's content view. */
fun <T : androidx.databinding.ViewDataBinding> android.app.Activity.contentBinding(): T =
    androidx.databinding.DataBindingUtil.getBinding(findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
