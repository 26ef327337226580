// Stand-in for ByteDance AppLog: GameReportHelper's sign-up event (method and success); analytics, so nothing is sent.
package com.bytedance.applog.game

object GameReportHelper {
    @JvmStatic
    fun onEventRegister(method: String, isSuccess: Boolean) {}
}
