/*
 * Drives VipActivity under Robolectric against a LocalServer seeded with a vip page and one
 * vip_rights entry. The vip page holds Base64 terms, a submit label, three privileges each needing
 * a level, three levels, and a top block for the member. Each test gets the page through open(),
 * which waits until the level tab at index 1 is selected and the privilege list has three
 * children. The test then reads views, clicks, and checks the started intents or dialogs. Some
 * tests edit the server's JSON before opening, so the page loads the edited values.
 */
package com.tellerel.core.activities.v3

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elvonex.core.config.UserSession
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.activities.huiyuan.OpenVipActivity
import com.tellerel.core.idleUntil
import com.tellerel.core.startServer
import com.tellerel.core.uis.ZzHorizontalProgressBar
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class VipActivityTest {
    /**
     * Started in setUp and stopped in tearDown for every test, so edits made through obj apply
     * only to the current test.
     */
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        // The terms reach the page Base64-encoded, so the tvTips check for the plain text shows
        // they were decoded before display.
        val terms = Base64.getEncoder().encodeToString("<p>会员说明</p>".toByteArray())
        // Worked numbers: exp 120 of last_exp 300 gives 180 left and a 40 percent bar. VIP2 has
        // status "1", so tab 1 is selected. A privilege is locked when its tiaojian is above the
        // selected level, so level 2 locks only the tiaojian 3 privilege.
        server = startServer(
            """{"vip": {"jieshao": "$terms", "pay_submit": "立即开通",
            "gongneng": [{"type": 1, "tiaojian": 1, "title": "头像框"}, {"type": 2, "tiaojian": 2, "title": "炫彩昵称"},
              {"type": 4, "tiaojian": 3, "title": "勋章"}],
            "dengji": [{"status": "0", "tiaojian": 1, "title": "VIP1"}, {"status": "1", "tiaojian": 2, "title": "VIP2"},
              {"status": "0", "tiaojian": 3, "title": "VIP3"}],
            "top": {"vip": 1, "is_pay": 1, "name": "玩家", "exp": 120, "last_exp": 300, "style_img": "up.png", "style_exp": "-5"}},
            "vip_rights": [{"type": 2, "title": "炫彩昵称", "content": "VIP2可用"}]}"""
        )
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Without this wait, locked() could find no view holders because the tab choice and the list
     * binding land after setup().
     */
    private fun open(): VipActivity {
        val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        val table = activity.findViewById<TabLayout>(R.id.table)
        idleUntil { table.selectedTabPosition == 1 && activity.findViewById<RecyclerView>(R.id.rev).childCount == 3 }
        return activity
    }

    private fun VipActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Which privileges show the locked tip. */
    private fun VipActivity.locked(): List<Boolean> {
        // Idles first so a rebind caused by a tab change is applied before the holders are read.
        ShadowLooper.idleMainLooper()
        val rev = findViewById<RecyclerView>(R.id.rev)
        // Position i is privilege i from the seed, and the !! fails the test if that row is not
        // laid out.
        return (0 until 3).map { rev.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.tvTips).visibility == View.VISIBLE }
    }

    @Test
    fun privilegesByLevelAndTheirRights() {
        val activity = open()
        assertTrue(activity.text(R.id.tvTips).contains("会员说明"))
        assertEquals("立即开通", activity.text(R.id.tvButton))
        // The seed has is_pay 1, and with it the open button is expected to read 续费.
        assertEquals("续费", activity.text(R.id.tvOpen))
        // 300 − 120 = 180 for the remaining label, and 120 / 300 = 40 for the bar.
        assertEquals("当前VIP值：120，距离下一级剩余:180", activity.text(R.id.tvExp))
        assertEquals(40, activity.findViewById<ZzHorizontalProgressBar>(R.id.progress).progress)
        // style_exp is "-5" in the seed, and the arrow text is expected in exp_red.
        assertEquals(activity.getColor(R.color.exp_red), activity.findViewById<TextView>(R.id.tvUp).currentTextColor)
        assertEquals(listOf(false, false, true), activity.locked())

        val table = activity.findViewById<TabLayout>(R.id.table)
        // With VIP1 (level 1) selected, the tiaojian 2 privilege also locks, which gives false,
        // true, true.
        table.getTabAt(0)!!.select()
        assertEquals(listOf(false, true, true), activity.locked())

        // Row 1 is the type 2 privilege, and its dialog shows the content of the vip_rights entry
        // with that type.
        activity.findViewById<RecyclerView>(R.id.rev).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val rights = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("VIP2可用", rights.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The dialog's positive button leads on to VipCentreActivity.
        rights.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(VipCentreActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun openOrRenewAfterTheLoginCheck() {
        // An empty user id makes the open tap go to phone login instead of the purchase page.
        UserSession.setUserId("")
        val activity = open()
        activity.findViewById<View>(R.id.tvOpen).performClick()
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Once an id is set, the separate viewButton entry reaches OpenVipActivity.
        UserSession.setUserId("7")
        activity.findViewById<View>(R.id.viewButton).performClick()
        assertEquals(OpenVipActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun avatarFollowsTheWornFrame() {
        val activity = open()
        val head = activity.findViewById<View>(R.id.iconHead)
        val density = activity.resources.displayMetrics.density
        // A non-empty frame_img shrinks the avatar to 50dp, and an empty one restores 73dp. Widths
        // are compared in pixels through the display density.
        LiveEventBus.get<String>("frame_img").post("frame.png")
        assertEquals((50 * density).toInt(), head.layoutParams.width)
        LiveEventBus.get<String>("frame_img").post("")
        assertEquals((73 * density).toInt(), head.layoutParams.width)
    }

    @Test
    fun aTopLevelMemberWithNoNextThresholdSeesAFullBar() {
        // With last_exp 0 there is no next threshold, and the bar is expected to be full at 100
        // instead of a ratio.
        server.obj("vip").getAsJsonObject("top").addProperty("last_exp", 0)
        assertEquals(100, open().findViewById<ZzHorizontalProgressBar>(R.id.progress).progress)
    }

    @Test
    fun offlineThePageIsLaidOutWithNoTerms() {
        // Stopping the server before the build makes the load fail, so the test waits only for an
        // adapter and expects no terms text.
        server.stop()
        val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        idleUntil { activity.findViewById<RecyclerView>(R.id.rev).adapter != null }
        assertEquals("", activity.text(R.id.tvTips))
    }

    @Test
    fun aReloadAfterTheCentreKeepsOneSetOfTabs() {
        val activity = open()
        // A new submit label lets the test tell when the reload after the centre result has
        // landed.
        server.obj("vip").addProperty("pay_submit", "立即续费")
        activity.openVipCentre()
        // Feeding RESULT_OK back from the started centre activity is what triggers the reload.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, null)
        idleUntil { activity.text(R.id.tvButton) == "立即续费" }
        val table = activity.findViewById<TabLayout>(R.id.table)
        idleUntil { table.selectedTabPosition == 1 }
        // The reload must replace the tabs, not add to them: exactly three titles, in seed order.
        assertEquals(listOf("VIP1", "VIP2", "VIP3"), (0 until table.tabCount).map { table.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv).text.toString() })
        assertEquals(listOf(false, false, true), activity.locked())
    }
}
