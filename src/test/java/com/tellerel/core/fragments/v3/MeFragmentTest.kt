/*
 * Tests MeFragment's user centre list against one VIP 2 user and two sections from the local
 * server. It checks the header row's values and colours, the section rows, and where each header
 * control and section entry leads. The list holds the header plus one row per section, so two
 * sections make three rows. The header binding sits on the first child of row 0, and the opens
 * helper from MeFragment1Test checks each tap in turn.
 */
package com.tellerel.core.fragments.v3

import android.graphics.Color
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.activities.BaseFragmentActivity
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.MyCouponActivity
import com.tellerel.core.activities.NoticeActivity
import com.tellerel.core.activities.PointsMallActivity
import com.tellerel.core.activities.huiyuan.OpenVipActivity
import com.tellerel.core.databinding.ItemMeFragmentTopBinding
import com.tellerel.core.download.down.DownActivity
import com.tellerel.core.pager.community.row
import com.tellerel.core.pager.community.settle
import com.tellerel.core.pager.community.texts
import com.tellerel.core.pager.me.user.UserDataActivity
import com.tellerel.core.startServer
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        UserSession.setUserId("1")
        // exp 350 is above last_exp 300, and that drives the progress and remaining figures
        // asserted below.
        server = startServer(
            """{"me_users": {"1": {"user_name": "玩家一号", "color": ["#FF0000"], "vip": 2, "coupon": "2", "point": "120", "yuyue": "1",
            "coin": "30", "exp": "350", "last_exp": "300", "card_day": "7"}},
            "me_sections": [{"title": "热门游戏", "data": [{"name": "星海", "url": "?ct=page&ac=member"}]},
                            {"title": "常用功能", "data": [{"name": "会员中心", "url": "?ct=page&ac=member"}, {"name": "协议", "url": "?ct=page&ac=agreement"}]}]}"""
        )
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun userCentreHeaderAndSections() {
        val activity = host(MeFragment()).requireActivity()
        val list = activity.findViewById<RecyclerView>(R.id.D)
        settle { list.adapter!!.itemCount == 3 }
        // Row 0 wraps the header layout, whose binding is on its first child.
        val h = DataBindingUtil.getBinding<ItemMeFragmentTopBinding>((list.row(0) as android.view.ViewGroup).getChildAt(0))!!
        assertEquals("玩家一号", h.b2.text)
        // The first color entry, #FF0000, tints the name only once applied, hence the wait.
        settle { h.b2.currentTextColor == Color.RED }
        assertEquals("VIP2" to Color.WHITE, h.f2.text to h.f2.currentTextColor)
        assertEquals(listOf("2", "卡券", "120", "平台积分", "1", "预约游戏", "30", "平台币"), listOf(h.T1, h.U1, h.W1, h.V1).flatMap { texts(it.root) })
        assertEquals("还有7天到期", h.X1.text)
        // The bar's max is last_exp 300, and its progress is exp minus last_exp: 350 - 300 = 50.
        assertEquals(300 to 50, h.c2.max to h.c2.progress)
        assertEquals("成长值 350 / 300", h.e2.text)
        // The 250 remaining is max minus progress, 300 - 50.
        assertEquals("距离下一级还需要 250 成长值", h.d2.text)
        assertEquals(listOf("热门游戏", "星海"), texts(list.row(1)))
        assertEquals(listOf("常用功能", "会员中心", "协议"), texts(list.row(2)))

        val top = list.row(0)
        h.D.opens(activity, DownActivity::class.java)
        h.Q1.opens(activity, UserDataActivity::class.java)
        h.T1.root.opens(activity, MyCouponActivity::class.java)
        h.U1.root.opens(activity, PointsMallActivity::class.java)
        // V1 holds the coin value and opens the browser.
        h.V1.root.opens(activity, BrowserActivity::class.java)
        top.findViewById<android.view.View>(R.id.menuNotice).opens(activity, NoticeActivity::class.java)
        top.findViewById<android.view.View>(R.id.menuVip).opens(activity, OpenVipActivity::class.java)
        top.findViewById<android.view.View>(R.id.menuPage).opens(activity, BaseFragmentActivity::class.java)
        (list.row(2) as android.view.ViewGroup).findViewById<RecyclerView>(R.id.rev).row(1).opens(activity, BrowserActivity::class.java)
    }
}
