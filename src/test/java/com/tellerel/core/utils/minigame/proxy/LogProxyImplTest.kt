/*
 * Checks that LogProxyImpl logs under the tag MiNiLogTag. Levels 2, 3, 4 and 5 go to DEBUG, INFO,
 * WARN and ERROR, level 9 goes to VERBOSE, and a throwable passed with level 4 reaches its WARN
 * entry.
 */
package com.tellerel.core.utils.minigame.proxy

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LogProxyImplTest {
    @Test
    fun sendsEachLevelToItsPriorityUnderItsTag() {
        val failure = IllegalStateException("boom")
        val proxy = LogProxyImpl()
        for (level in listOf(2, 3, 4, 5, 9)) proxy.log(level, "caller", "m$level", null)
        proxy.log(4, "caller", "failed", failure)

        val logs = ShadowLog.getLogsForTag("MiNiLogTag")
        assertEquals(listOf(Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.VERBOSE, Log.WARN), logs.map { it.type })
        assertEquals(listOf("m2", "m3", "m4", "m5", "m9", "failed"), logs.map { it.msg })
        assertEquals(listOf(null, null, null, null, null, failure), logs.map { it.throwable })
    }
}
