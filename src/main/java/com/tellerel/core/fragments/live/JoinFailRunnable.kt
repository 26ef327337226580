/*
 * Shows a fixed toast saying entering failed and asking to retry; joinRoomGroup runs it on the UI
 * thread after a failed group join.
 */
package com.tellerel.core.fragments.live

import com.elvonex.core.ToastUtils

class JoinFailRunnable : Runnable {
    override fun run() {
        ToastUtils.showToast("进入失败，请重试")
    }

}
