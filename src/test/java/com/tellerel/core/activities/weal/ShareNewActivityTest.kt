/*
 * Tests ShareNewActivity, the invite page, against a seeded server. The server holds user 1's
 * invite_coin and invite_points, a two-step liucheng list, an unpadded Base64 note, and three
 * friends, two of them invited by user 1. One flow checks the stats, the step list, the note
 * dialog, copying the invite link, saving the QR code on long press, and both history buttons. A
 * second test stops the server and clears Glide's disk cache so saving the code image has nothing
 * to load.
 */
package com.tellerel.core.activities.weal

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.bumptech.glide.Glide
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.activities.v3.ShareHistoryActivity
import com.tellerel.core.activities.weal.share.ShareHistoryNewActivity
import com.tellerel.core.activities.weal.share.ShareNewActivity
import com.tellerel.core.contentBinding
import com.tellerel.core.databinding.ActivityShare2Binding
import com.tellerel.core.pager.community.settle
import com.tellerel.core.pager.community.texts
import com.tellerel.core.startServer
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class ShareNewActivityTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        UserSession.setUserId("1")
        // The note is encoded without padding, so the page is expected to decode it without
        // trailing '=' characters.
        val note = Base64.getEncoder().withoutPadding().encodeToString("<p>邀请规则</p>".toByteArray())
        server = startServer(
            """{"me_users": {"1": {"user_name": "我", "vip": 0, "invite_coin": "20", "invite_points": "200"}},
            "share": {"liucheng": [{"value": "1", "label": "分享链接"}, {"value": "2", "label": "好友登录"}], "note": "$note"},
            "share_friends": [{"inviter": "1", "user_id": "2"}, {"inviter": "1", "user_id": "3"}, {"inviter": "9", "user_id": "4"}]}"""
        )
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun sharePageCopySaveAndHistories() {
        val activity = Robolectric.buildActivity(ShareNewActivity::class.java).setup().get()
        val b = activity.contentBinding<ActivityShare2Binding>()
        settle { b.data != null && b.revMsg.childCount == 3 && b.liuchengRev.childCount == 2 }
        // Each stat gives its value and then its label: 2 invited, coin 20, points 200.
        assertEquals(listOf("2", "邀请好友", "20", "获得平台币", "200", "获得积分"), texts(b.revMsg))
        assertEquals(listOf("1", "分享链接", "2", "好友登录"), texts(b.liuchengRev))

        activity.findViewById<TextView>(R.id.titleMore).performClick()
        settle()
        // The note dialog shows the decoded HTML as text, trimmed before comparing.
        assertEquals("邀请规则", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.trim().toString())

        b.copyLink.performClick()
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copied link is server.url plus the invite query. Its code 1 matches user id 1.
        assertEquals(server.url + "/?ct=share&ac=invite&code=1", clip.getItemAt(0).text.toString())

        b.qrcode.performLongClick()
        // The save toast is awaited because the code image is loaded asynchronously.
        settle { ShadowToast.getTextOfLatestToast() == "保存成功" }

        b.historyNew.performClick()
        assertEquals(ShareHistoryNewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        b.shareHistory.performClick()
        assertEquals(ShareHistoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun savingACodeWhoseImageFailsSaysSo() {
        val activity = Robolectric.buildActivity(ShareNewActivity::class.java).setup().get()
        val b = activity.contentBinding<ActivityShare2Binding>()
        settle { b.data != null }
        server.stop() // offline, with no copy of the code's image kept
        // Glide's clearDiskCache must not run on the main thread, so it runs on a new thread that
        // is joined before the long press.
        Thread { Glide.get(activity).clearDiskCache() }.apply { start(); join() }
        b.qrcode.performLongClick()
        settle { ShadowToast.getTextOfLatestToast() == "保存失败" }
    }
}
