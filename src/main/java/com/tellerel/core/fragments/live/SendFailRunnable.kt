/*
 * Shows a fixed toast saying the message failed to send; sendGroupMessage runs it on the UI
 * thread.
 */
package com.tellerel.core.fragments.live

import com.elvonex.core.ToastUtils

class SendFailRunnable : Runnable {
    override fun run() {
        ToastUtils.showToast("消息发送失败")
    }

}
