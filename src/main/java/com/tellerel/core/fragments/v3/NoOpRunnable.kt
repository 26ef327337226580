/*
 * A Runnable whose run does nothing, posted as an empty task.
 */
package com.tellerel.core.fragments.v3

// 空任务，只投递到视图的消息队列
internal object NoOpRunnable : Runnable {
    override fun run() {

    }
}
