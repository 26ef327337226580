// Stand-in for Umeng share: third-party sign-in is not available here, so every request starts and is then cancelled on the main thread.
package com.umeng.socialize

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.umeng.socialize.bean.SHARE_MEDIA

class UMShareAPI private constructor() {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getPlatformInfo(activity: Activity, platform: SHARE_MEDIA, listener: UMAuthListener?) {
        if (listener == null) return
        mainHandler.post {
            listener.onStart(platform)
            listener.onCancel(platform, ACTION_GET_PROFILE)
        }
    }

    /** No platform app is ever opened, so no result is for the stand-in. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    companion object {
        private const val ACTION_GET_PROFILE = 2
        private val instance = UMShareAPI()

        @JvmStatic
        fun get(context: Context): UMShareAPI = instance
    }
}
