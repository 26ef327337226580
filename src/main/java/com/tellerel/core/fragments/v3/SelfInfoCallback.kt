/*
 * Logs the result of the IM self-profile update that MeFragment1 starts, at error level for both
 * success and failure.
 */
package com.tellerel.core.fragments.v3

import android.util.Log
import com.tencent.imsdk.v2.V2TIMCallback

class SelfInfoCallback internal constructor() : V2TIMCallback {
    override fun onSuccess() {
        Log.e("User", "onSuccess: 用户信息设置成功 ")
    }

    override fun onError(code: Int, desc: String?) {
        Log.e("User", "onSuccess: 用户信息设置失败  $code   $desc" )
    }
}
