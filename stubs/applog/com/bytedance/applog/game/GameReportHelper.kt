// Stand-in for ByteDance AppLog: the scrambled y.a.i event report (sign-up/login method and success); analytics, so nothing is sent.
package com.bytedance.applog.y

object a {
    @JvmStatic
    fun i(method: String, isSuccess: Boolean) {}
}
