/*
 * Serves a configuration from a local server before the app starts under Robolectric, then waits
 * until UserSession holds it. It checks that each list is stored as compact JSON and each flag as
 * a boolean.
 */
package com.tellerel.core

import com.elvonex.core.config.UserSession
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {
    companion object {
        /**
         * Shared by the whole class: started once before any test and stopped after all of them.
         */
        private lateinit var server: LocalServer

        // Started before the app, so that its start loads this configuration.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = startServer(
                """{"config": {"index_tops": [{"type": 4, "name": "动态", "status": true}],
                "language_list": [{"type": 2, "name": "English"}], "phone_codes": [{"code": "86"}],
                "qq_login": true, "live_enabled": true, "live_app_id": "1400"}}"""
            )
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun theStartConfigurationReachesUserSession() {
        // Runs the main looper until the index tops leave their empty "[]" value, the sign that
        // the start configuration was applied.
        idleUntil { UserSession.indexTopsJson != "[]" }
        // The served JSON has spaces and the stored JSON has none, so this passes only if the app
        // re-serializes the lists instead of copying the text.
        assertEquals("""[{"type":4,"name":"动态","status":true}]""", UserSession.indexTopsJson)
        assertEquals("""[{"type":2,"name":"English"}]""", UserSession.languageList)
        assertEquals("""[{"code":"86"}]""", UserSession.phoneCodes)
        assertTrue(UserSession.qqLogin)
        assertTrue(UserSession.hasLiveConfig() && UserSession.liveEnabled)
    }
}
