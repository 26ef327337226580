/*
 * Checks VipCentreActivity against a LocalServer seeded with a vip_centre top block and five nav
 * entries of types 0 to 4. The header test waits until the fragment manager holds five fragments,
 * one per nav entry. It then reads the data-bound header views, the tab titles, and which fragment
 * class each page got from its type argument. The second test edits last_exp before launch to
 * cover the full-bar case.
 */
package com.tellerel.core.activities.v3

import com.tellerel.core.activities.huiyuan.OpenVipActivity
import com.tellerel.core.contentBinding
import com.tellerel.core.databinding.ActivityVipcentreBinding
import com.tellerel.core.idleUntil
import com.tellerel.core.startServer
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

@RunWith(RobolectricTestRunner::class)
class VipCentreActivityTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = startServer(
            """{"vip_centre": {"top": {"vip": 0, "name": "玩家", "end_time": "未开通", "exp": 30, "last_exp": 120, "style_exp": "+3"},
            "nav": [{"type": 0, "name": "礼包"}, {"type": 1, "name": "头像框"}, {"type": 2, "name": "昵称"},
              {"type": 3, "name": "优惠券"}, {"type": 4, "name": "勋章"}]}}"""
        )
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun headerTabsAndOpen() {
        val activity = Robolectric.buildActivity(VipCentreActivity::class.java).setup().get()
        val b = activity.contentBinding<ActivityVipcentreBinding>()
        idleUntil { activity.supportFragmentManager.fragments.size == 5 }
        // Worked numbers: 120 − 30 = 90 left and 30 / 120 = 25 on the bar. With vip 0, the open
        // button is expected to read 开通.
        assertEquals(listOf("玩家", "未开通", "开通", "当前VIP值：30，距离下一级剩余:90", "+3"),
            listOf(b.tvName, b.tvTime, b.tvOpen, b.tvExp, b.tvUp).map { it.text.toString() })
        assertEquals(25, b.progress.progress)
        val table = b.root.findViewById<com.google.android.material.tabs.TabLayout>(com.tellerel.core.R.id.table)
        assertEquals(listOf("礼包", "头像框", "昵称", "优惠券", "勋章"), (0 until table.tabCount).map { table.getTabAt(it)!!.text.toString() })
        // The fragments are sorted by tag so the order is fixed. The expected classes are: type 0
        // VipCentreFragment2, type 3 VipCouponFragment, and the other types VipCentreFragment.
        val pages = activity.supportFragmentManager.fragments.sortedBy { it.tag }
            .map { it.javaClass.simpleName + " " + it.requireArguments().getInt("type") }
        assertEquals(listOf("VipCentreFragment2 0", "VipCentreFragment 1", "VipCentreFragment 2", "VipCouponFragment 3", "VipCentreFragment 4"), pages)

        // Tapping open starts OpenVipActivity and also finishes the centre.
        b.tvOpen.performClick()
        assertEquals(OpenVipActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTopLevelMemberWithNoNextThresholdSeesAFullBar() {
        // last_exp 0 is set before the launch so the first load already reads it.
        server.obj("vip_centre").getAsJsonObject("top").addProperty("last_exp", 0)
        val activity = Robolectric.buildActivity(VipCentreActivity::class.java).setup().get()
        idleUntil { activity.supportFragmentManager.fragments.size == 5 }
        assertEquals(100, activity.contentBinding<ActivityVipcentreBinding>().progress.progress)
    }
}
