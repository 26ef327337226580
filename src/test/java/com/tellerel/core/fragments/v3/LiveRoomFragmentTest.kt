/*
 * Hosts LiveRoomFragment in a plain FragmentActivity against a local server with twelve rooms. It
 * checks the status badges, paging with a retry after a failed page, and entering a room. Entering
 * runs through the login check, the live config, the IM sign-in and a group check before
 * LiveActivity starts, and each test steers one of these. setUp resets the V2TIMManager singleton
 * and sets the session's live flag, app id and user id before the fragment is added.
 */
package com.tellerel.core.fragments.v3

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elvonex.core.config.UserSession
import com.google.gson.JsonParser
import com.tellerel.core.R
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.activities.live.LiveActivity
import com.tellerel.core.activities.live.idleUntil
import com.tellerel.core.activities.live.layOut
import com.tellerel.core.idleUntilQuiet
import com.tellerel.core.startServer
import com.tencent.imsdk.v2.V2TIMManager
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LiveRoomFragmentTest {
    private lateinit var server: LocalServer
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // V2TIMManager is a process-wide singleton, so state such as a dismissed group would
        // otherwise carry over from an earlier test.
        V2TIMManager.getInstance().reset()
        // live: room1 (status 1), room3 (a room id without status); offline: room 2; then 9 more live rooms
        val rooms = listOf(
            """{"id": "1", "room_id": "room1", "status": "1", "title": "教学"}""",
            """{"id": "2", "room_id": "", "status": "0", "title": "开饭啦"}""",
            """{"id": "3", "room_id": "room3", "title": "新服"}"""
        ) + (4..12).map { """{"id": "$it", "room_id": "room$it", "status": "1", "title": "房间$it"}""" }
        server = startServer("""{"config": {"live_enabled": true, "live_app_id": "1400000001"}, "live_rooms": [${rooms.joinToString()}]}""")
        UserSession.liveEnabled = true
        UserSession.liveAppId = "1400000001"
        UserSession.setUserId("5")
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, LiveRoomFragment.newInstance()).commitNow()
    }

    @After
    fun tearDown() = server.stop()

    private fun list() = activity.findViewById<RecyclerView>(R.id.rev)

    /**
     * Scrolls the row into view and lays the list out, so that its view holder exists before
     * tv_status is read.
     */
    private fun badge(position: Int): String {
        list().scrollToPosition(position)
        layOut(list())
        return list().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tv_status).text.toString()
    }

    private fun tap(position: Int) {
        list().scrollToPosition(position)
        layOut(list())
        list().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun roomsShowInTwoColumnsWithTheirBadgesAndLoadToTheLastPage() {
        // The first page shows ten rooms.
        idleUntil { list().adapter!!.itemCount >= 10 }
        // Status 1 reads as live and status 0 as not live. room3, which has a room id but no
        // status, also reads as live.
        assertEquals(listOf("直播中", "未直播", "直播中"), (0..2).map { badge(it) })
        // Scrolling to the last row on each pass is what asks for the next page, until all twelve
        // are in.
        idleUntil {
            list().scrollToPosition(list().adapter!!.itemCount - 1)
            layOut(list())
            list().adapter!!.itemCount == 12
        }
        layOut(list())
        assertEquals(12, list().adapter!!.itemCount)
        // Dropping room 1 and refreshing makes room 2, which is offline, the first row.
        server.list("live_rooms").remove(0)
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe)
        // Calls the refresh listener directly through SwipeRefreshLayout's private mListener
        // field, the same way pull does.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { badge(0) == "未直播" }
    }

    @Test
    fun aFailedPageSaysSoAndATapAsksForThatPageAgain() {
        idleUntil { list().adapter!!.itemCount >= 10 }
        // From here every rooms request fails, so the next page's footer shows the retry text.
        server.route("live", "rooms") { server.fail("网络繁忙") }
        fun row() = list().findViewHolderForAdapterPosition(list().adapter!!.itemCount - 1)!!.itemView as TextView
        idleUntil {
            list().scrollToPosition(list().adapter!!.itemCount - 1)
            layOut(list())
            row().text == "加载失败，点击重试"
        }
        // Restores paging, reading the p parameter with 1 as default, so the footer tap reloads
        // the failed page that holds rooms 11 and 12.
        server.route("live", "rooms") { call -> server.page(server.list("live_rooms").toList(), call.int("p", 1)) }
        row().performClick()
        idleUntil { layOut(list()); list().adapter!!.itemCount == 12 }
        assertEquals("房间12", (list().adapter as LiveRoomFragment.LiveRoomAdapter).data.last().title)
    }

    @Test
    fun leavingTheListWhileARoomIsBeingEnteredOpensNothing() {
        idleUntil { list().adapter!!.itemCount >= 10 }
        tap(0)
        // The fragment is removed right after the tap, before the entry finishes, and no activity
        // may start afterwards.
        activity.supportFragmentManager.beginTransaction().remove(activity.supportFragmentManager.fragments[0]).commitNow()
        idleUntilQuiet()
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun aLiveRoomOpensAfterTheImSignInAndItsGroupCheck() {
        idleUntil { list().adapter!!.itemCount >= 10 }
        // Room 1 is live and user 5 is set, so the entry completes and passes room_id as roomId.
        tap(0)
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LiveActivity::class.java.name, started.component!!.className)
        assertEquals("room1", started.getStringExtra("roomId"))
    }

    @Test
    fun offlineRoomsUnknownGroupsLoggedOutUsersAndMissingConfigStopTheEntry() {
        idleUntil { list().adapter!!.itemCount >= 10 }
        // Row 1 is the offline room.
        tap(1)
        idleUntil { ShadowToast.getTextOfLatestToast() == "该房间暂未开播" }
        // Dismissing room3's group makes the group check fail for row 2.
        V2TIMManager.getInstance().dismissGroup("room3", "anchor3")
        tap(2)
        idleUntil { ShadowToast.getTextOfLatestToast() == "进入直播间失败" }
        assertNull(shadowOf(activity).peekNextStartedActivity())
        // When logged out, even a live room sends the user to PhoneLoginActivity.
        UserSession.setUserId("")
        tap(0)
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // With no app id, the toast shows right after the tap without any idling, so this check
        // runs before any asynchronous step.
        UserSession.liveAppId = ""
        tap(0)
        assertEquals("未配置直播参数", ShadowToast.getTextOfLatestToast())
    }
}
