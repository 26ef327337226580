package com.tellerel.core

import android.os.Looper
import localserver.LocalServer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the local server with [json] as its store, and points the app at it. */
fun startServer(json: String): LocalServer = LocalServer.fromJson(json).start()

/** What [block] threw on the main thread from callbacks, which go to the thread's handler rather than to the test. */
fun crashes(block: () -> Unit): List<Throwable> {
    val thread = Thread.currentThread()
    val before = thread.uncaughtExceptionHandler
    val thrown = ArrayList<Throwable>()
    thread.setUncaughtExceptionHandler { _, e -> thrown.add(e) }
    try { block() } finally { thread.uncaughtExceptionHandler = before }
    return thrown
}

/**
 * Runs the main looper, its clock a frame further each turn so that layouts and animations go on,
 * until [done] holds (the loads went through), or fails after [timeoutMs].
 */
fun idleUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (done()) return
        if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting")
        Thread.sleep(10)
    }
}

/**
 * Runs the main looper until no request is under way or waiting and the replies went through: a few
 * turns in a row, as a reply may be on its way to the main thread.
 */
fun idleUntilQuiet() {
    val dispatcher = rxhttp.wrapper.param.RxHttp.client.dispatcher
    var quiet = 0
    idleUntil { if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) quiet++ else quiet = 0; quiet >= 5 }
}

/** The data binding of an activity's content view. */
fun <T : androidx.databinding.ViewDataBinding> android.app.Activity.contentBinding(): T =
    androidx.databinding.DataBindingUtil.getBinding(findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
