/*
 * Tests MeFragment1, the profile tab, against the local server's users, nav links and communities.
 * It covers a VIP user with notices, a plain user and no user. Each case sets the session's user
 * before hosting the fragment, then waits on the data binding until the user and the nav row are
 * in. The opens helper taps a view and takes the next started activity from the queue, so
 * successive calls each check their own tap.
 */
package com.tellerel.core.fragments.v3

import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.elvonex.core.config.UserSession
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.activities.MyCouponActivity
import com.tellerel.core.activities.NoticeActivity
import com.tellerel.core.activities.PointsMallActivity
import com.tellerel.core.activities.settings.SettingsV3Activity
import com.tellerel.core.activities.v3.SignActivity
import com.tellerel.core.activities.v3.VipCentreActivity
import com.tellerel.core.databinding.FragMeV3Binding
import com.tellerel.core.pager.community.CommunityActivity
import com.tellerel.core.pager.community.row
import com.tellerel.core.pager.community.settle
import com.tellerel.core.pager.community.texts
import com.tellerel.core.pager.me.user.UserDataActivity
import com.tellerel.core.startServer
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Taps [view] and checks that [activity] opened [page]. */
internal fun View.opens(activity: Activity, page: Class<*>) {
    // nextStartedActivity removes the intent it returns; when nothing was started the chained call
    // fails the test.
    performClick()
    assertEquals(page.name, shadowOf(activity).nextStartedActivity.component!!.className)
}

@RunWith(RobolectricTestRunner::class)
class MeFragment1Test {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        // User 1 is VIP 1 with exp 30 of last_exp 120 and is a fan of community 5. User 2 is VIP 0
        // with is_qiandao 1 and is a fan of no community.
        server = startServer(
            """{"me_users": {
            "1": {"user_name": "玩家一号", "color": ["#FF0000", "#00FF00"], "vip": 1, "head_frame": "f", "is_qiandao": 0, "coupon": "2",
                  "point": "120", "yuyue": "1", "coin": "30", "exp": "30", "last_exp": "120", "notice": true},
            "2": {"user_name": "新人", "color": [], "vip": 0, "head_frame": "", "is_qiandao": 1, "exp": "0", "last_exp": "100"}},
            "me_config": {"huiyuan_url": "?ct=page&ac=member"}, "me_nav": [{"name": "会员中心", "url": "?ct=page&ac=member"}],
            "communities": [{"id": "5", "name": "星海", "fans": ["1"]}, {"id": "6", "name": "农场", "fans": []}]}"""
        )
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Sets the user first, hosts a fresh fragment, and waits until the binding holds a user and
     * the nav list has its one row.
     */
    private fun open(uid: String): Pair<FragmentActivity, FragMeV3Binding> {
        UserSession.setUserId(uid)
        val fragment = host(MeFragment1())
        val activity = fragment.requireActivity()
        val b = DataBindingUtil.findBinding<FragMeV3Binding>(fragment.requireView())!!
        settle { b.user != null && b.revNav.childCount == 1 }
        return activity to b
    }

    @Test
    fun meTabShowsTheUserAndOpensItsPages() {
        val (activity, b) = open("1")
        assertEquals("玩家一号", b.tvName.text.toString())
        // Each info block shows its value over its label, for coupon, point, yuyue and coin in
        // turn.
        assertEquals(listOf("2", "卡券", "120", "积分", "1", "预约", "30", "平台币"), listOf(b.info1, b.info2, b.info3, b.info4).flatMap { texts(it.root) })
        assertEquals(View.VISIBLE, b.group1.visibility)
        assertEquals(View.GONE, b.tvOpen.visibility)
        // 30 of 120 leaves 120 - 30 = 90 to the next level, and 30 / 120 gives the progress of 25.
        assertEquals("当前VIP值：30，距离下一级剩余:90", b.tvExp.text)
        assertEquals(25, b.progress.progress)
        assertEquals("当前VIP1" to "VIP2", b.tvExp1.text to b.tvExp2.text)
        assertEquals(View.VISIBLE, b.ivBg.visibility)
        assertEquals("签到", b.tvSign.text)
        assertEquals(listOf("会员中心"), texts(b.revNav))
        settle { b.ivHasNotice.visibility == View.VISIBLE }
        // Only community 5 lists user 1 among its fans, so only that community appears.
        assertEquals(listOf("星海"), texts(b.revGame))

        b.tvSign.opens(activity, SignActivity::class.java)
        b.revGame.row(0).opens(activity, CommunityActivity::class.java)
        b.tvVipCentre.opens(activity, VipCentreActivity::class.java)
        b.ivNotice.opens(activity, NoticeActivity::class.java)
        b.ivSetting.opens(activity, SettingsV3Activity::class.java)
        b.tvUserData.opens(activity, UserDataActivity::class.java)
        b.info1.root.opens(activity, MyCouponActivity::class.java)
        b.info2.root.opens(activity, PointsMallActivity::class.java)
        b.info4.root.performClick()
        val coin = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, coin.component!!.className)
        // The coin page URL carries the user id and then a t parameter whose value is not
        // compared.
        assertTrue(coin.getStringExtra("url")!!.startsWith(server.url + "/?ct=coin&uid=1&t="))
    }

    @Test
    fun noUserOpensLoginAndAPlainUserOpensTheMemberPage() {
        // also sets the empty user id before host adds the fragment, so the fragment starts logged
        // out and opens the login page.
        val activity = host(MeFragment1().also { UserSession.setUserId("") }).requireActivity()
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val (plain, b) = open("2")
        // VIP 0 shows the open button in place of group1. User 2 is a fan of no community, and
        // lingame is gone.
        assertEquals(View.VISIBLE, b.tvOpen.visibility)
        assertEquals(View.GONE, b.group1.visibility)
        assertEquals(View.GONE, b.lingame.visibility)
        assertEquals("已签到", b.tvSign.text)
        assertFalse(b.tvSign.isEnabled)
        b.tvOpen.performClick()
        // The member link is server.url plus "/" plus huiyuan_url.
        assertEquals(server.url + "/?ct=page&ac=member", shadowOf(plain).nextStartedActivity.getStringExtra("url"))

        // Blanking huiyuan_url and opening the tab again makes ivOpenVip show a toast instead of a
        // page.
        server.obj("me_config").addProperty("huiyuan_url", "")
        val (_, again) = open("2")
        again.ivOpenVip.performClick()
        assertEquals("未配置链接", ShadowToast.getTextOfLatestToast())
    }
}
