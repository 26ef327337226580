/*
 * Robolectric tests of the live room screen, opened through openRoom or openRoomController against
 * a server seeded with ROOM_JSON. idleUntil here resolves to the package's 30-second version, not
 * the core one. The IM manager is a shared singleton and is reset before each test. The tests
 * cover the room's info and subscribe toggle, the player across the screen's lifecycle, back
 * handling with fullscreen and the chat group, the room administrator's exit, and the timing of a
 * gift effect.
 */
package com.tellerel.core.activities.live

import android.view.View
import com.tellerel.core.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.tellerel.core.startServer
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LiveActivityTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        // The singleton outlives each test, so groups joined by an earlier test are cleared here.
        V2TIMManager.getInstance().reset()
        server = startServer(ROOM_JSON)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun roomShowsItsInfoAndPlayerAndSubscribeToggles() {
        val activity = openRoom()
        val b = activity.binding()
        assertEquals("主播一", b.roomInfo!!.pet_name)
        assertEquals("热度 1280", b.video.tvHot.text.toString())
        assertEquals(2, b.video.currentState)
        assertEquals("订阅", b.mbtCollect.text.toString())
        b.mbtCollect.performClick()
        idleUntil { b.mbtCollect.text == "已订阅" }
        // The follow is stored for uid 5, openRoom's default user; the second tap removes it
        // again.
        assertEquals("5", server.list("live_follows")[0].asJsonObject.get("uid").asString)
        b.mbtCollect.performClick()
        idleUntil { b.mbtCollect.text == "订阅" }
        assertEquals(0, server.list("live_follows").size())
        assertEquals("聊天", b.tabLayout.getTabAt(0)!!.text)
        // Only the first tab's underline is visible, marking it as selected.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), (0..1).map { b.tabLayout.getTabAt(it)!!.customView!!.findViewById<View>(R.id.iv_line).visibility })
    }

    @Test
    fun thePlayerPausesWhileTheRoomIsLeftAndIsReleasedWhenItCloses() {
        val room = openRoomController()
        val video = room.get().binding().video
        // Pausing and resuming the screen pauses and resumes the player.
        room.pause()
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, video.currentState)
        room.resume()
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, video.currentState)
        // After destroy the player is back in its normal state and the video manager holds no
        // listener.
        room.pause().stop().destroy()
        assertEquals(GSYVideoView.CURRENT_STATE_NORMAL, video.currentState)
        assertNull(GSYVideoManager.instance().listener())
    }

    @Test
    fun backLeavesFullscreenFirstThenTheRoomAndItsGroup() {
        val activity = openRoom()
        val video = activity.binding().video
        video.fullscreenButton.performClick()
        assertTrue(video.isIfCurrentIsFullscreen)
        // The first back only leaves fullscreen; the screen keeps running.
        activity.onBackPressed()
        assertFalse(video.isIfCurrentIsFullscreen)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        idleUntil { activity.isFinishing }
        var quitAgain = 0
        // Quitting room1 again reports an error code, which shows the room already left the group
        // on the second back.
        V2TIMManager.getInstance().quitGroup("room1", object : V2TIMCallback {
            override fun onSuccess() {}
            override fun onError(code: Int, desc: String?) { quitAgain = code }
        })
        idleUntil { quitAgain != 0 }
    }

    @Test
    fun theRoomsAdministratorLeavesWithoutQuittingTheGroup() {
        // admin1 is room1's supadmin_uid, so a single back finishes the screen at once.
        val activity = openRoom(uid = "admin1")
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        var quit = false
        // A successful quit here shows this user was still in the group after the screen closed.
        V2TIMManager.getInstance().quitGroup("room1", object : V2TIMCallback {
            override fun onSuccess() { quit = true }
            override fun onError(code: Int, desc: String?) {}
        })
        idleUntil { quit }
    }

    @Test
    fun aGiftEventShowsItsEffectAndHidesItAfterItsTime() {
        val activity = openRoom()
        // The anchor enters the group and sends a text in the "#"-separated gift format.
        V2TIMManager.getInstance().memberEnter("room1", "anchor1", "主播一", "")
        V2TIMManager.getInstance().memberSendText("room1", "anchor1", "playwith#gift#1#${server.url}/rocket.png#2")
        val effect = activity.binding().ivShowGif
        idleUntil { effect.visibility == View.VISIBLE }
        // The effect stays visible for 1900 ms after it appears and is gone 200 ms later.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, effect.visibility)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertEquals(View.GONE, effect.visibility)
    }
}
