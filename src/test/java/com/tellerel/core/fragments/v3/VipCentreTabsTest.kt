/*
 * Robolectric tests of VipCentreActivity's tabs against a local server seeded per test. openTab
 * starts the server with the centre's header and nav plus the tab's own key, builds the activity,
 * selects the tab and returns its fragment. The helpers read the group rows, the inner gift or
 * coupon list of the first group, and the server's stored items. Tests then drive search,
 * load-more, pull-to-refresh, claims and wear toggles, and check both the labels shown and what
 * the server stored. Each openTab replaces server, so a test that opens two tabs stops the first
 * server itself.
 */
package com.tellerel.core.fragments.v3

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.config.UserSession
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import com.tellerel.core.activities.v3.VipCentreActivity
import com.tellerel.core.databinding.ItemVipcentreContentBinding
import com.tellerel.core.crashes
import com.tellerel.core.idleUntil
import com.tellerel.core.idleUntilQuiet
import com.tellerel.core.startServer
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The VIP centre's tabs, each in VipCentreActivity as the app opens it (on a tall screen, so the rows fit). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class VipCentreTabsTest {
    /**
     * This is nullable rather than lateinit so that tearDown works even when openTab never started
     * a server; reading an unset lateinit would throw.
     */
    private var server: LocalServer? = null
    private lateinit var centre: ActivityController<VipCentreActivity>

    @Before
    fun setUp() = UserSession.setUserId("7")

    @After
    fun tearDown() {
        server?.stop()
    }

    /** The centre's tab of [type] (its position too), selected once its view is made, with the store's other keys from [json]. */
    private inline fun <reified F : Fragment> openTab(type: Int, json: String): F {
        server = startServer(
            """{"vip_centre": {"top": {"vip": 1, "name": "玩家", "exp": 1, "last_exp": 2},
            "nav": [{"type": 0, "name": "礼包"}, {"type": 1, "name": "头像框"}, {"type": 2, "name": "昵称"},
              {"type": 3, "name": "优惠券"}, {"type": 4, "name": "勋章"}]}, $json}"""
        )
        centre = Robolectric.buildActivity(VipCentreActivity::class.java).setup()
        val activity = centre.get()
        // The match is on the "type" argument as well as the class, so a fragment of the same
        // class made for another tab is never taken. Requiring a view means that fragment's view
        // has been created.
        val found = { activity.supportFragmentManager.fragments.firstOrNull { it is F && it.requireArguments().getInt("type") == type && it.view != null } }
        idleUntil { found() != null }
        // The tab is picked by a position equal to type. This holds because the seeded nav lists
        // types 0 to 4 in that order.
        activity.findViewById<TabLayout>(R.id.table).getTabAt(type)!!.select()
        idleUntilQuiet() // the pages load on view creation and again on resume
        return found() as F
    }

    private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.rvList)

    @Suppress("UNCHECKED_CAST")
    private fun Fragment.rows() = (list().adapter as BaseQuickAdapter<Any, *>).data

    /** The inner rows (gifts or coupons) of the first group. */
    @Suppress("UNCHECKED_CAST")
    private fun Fragment.inner(): RecyclerView {
        idleUntil { list().findViewHolderForAdapterPosition(0) != null }
        // revItem is the first group row's own nested list, reached through that row's data
        // binding.
        return (list().findViewHolderForAdapterPosition(0) as BaseDataBindingHolder<ItemVipcentreContentBinding>).dataBinding!!.revItem
    }

    private fun RecyclerView.button(position: Int, id: Int) = findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id)

    private fun groups(name: String, count: Int, items: String = "[]") =
        (1..count).joinToString(",", "\"$name\": [", "]") { """{"gname": "组$it", "list": ${if (it == 1) items else "[]"}}""" }

    /**
     * Rows are either gift groups or coupon groups; any other row type fails the hard cast.
     */
    private fun names(f: Fragment) = f.rows().map { (it as? com.elvonex.core.beans.VipCentreBottomBean)?.gname ?: (it as com.elvonex.core.beans.VipCouponBean).gname }

    /**
     * This searches every stored group's list for the item with this id; first throws when no item
     * matches.
     */
    private fun stored(name: String, id: String): JsonObject = server!!.list(name)
        .flatMap { it.asJsonObject.getAsJsonArray("list") }.map { it.asJsonObject }.first { it.get("id").asString == id }

    /** Searches 组1 (11 of the 21 groups match) and loads more: the second page of that search, to its end. */
    private fun searchAndLoadMore(tab: Fragment) {
        // Ten rows is the first page of the 21 groups.
        idleUntil { tab.rows().size == 10 }
        tab.requireView().findViewById<EditText>(R.id.search).setText("组1")
        tab.requireView().findViewById<View>(R.id.ivSearch).performClick()
        // Ten names with 组10 second shows the filtered first page: 组1, then 组10 to 组18.
        idleUntil { names(tab).size == 10 && names(tab)[1] == "组10" }
        tab.list().scrollToPosition(10)
        // Scrolling to position 10 asks for the next page. The wait ends once 组19 is in and the
        // adapter counts no row beyond the data.
        idleUntil { tab.rows().size >= 11 && tab.list().adapter!!.itemCount == tab.rows().size }
        idleUntilQuiet()
        assertEquals(listOf("组1") + (10..19).map { "组$it" }, names(tab))
    }

    /** Pulls [tab]'s list down to refresh it. */
    private fun refresh(tab: Fragment): SwipeRefreshLayout {
        val swipe = tab.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe)
        swipe.isRefreshing = true
        // setRefreshing(true) does not call the refresh listener, so the private mListener is read
        // by reflection and called, as a pull would call it.
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe).let { (it as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        return swipe
    }

    @Test
    fun giftPacksPageSearchAndRefresh() {
        val tab = openTab<VipCentreFragment2>(0, groups("vip_packs", 21))
        searchAndLoadMore(tab)
        tab.requireView().findViewById<View>(R.id.ivClean).performClick()
        idleUntilQuiet() // clearing loads twice (the click and the box's watcher); either reply ends a refresh
        assertEquals((1..10).map { "组$it" }, names(tab).take(10)) // the unfiltered list (its next page may follow)

        // Renaming the stored first group lets the assert tell a reloaded first page from the old
        // rows.
        server!!.list("vip_packs")[0].asJsonObject.addProperty("gname", "新组")
        val swipe = refresh(tab)
        idleUntil { !swipe.isRefreshing }
        assertEquals("新组", names(tab)[0])
    }

    /** Leaves the centre while [tab]'s refresh is on its way: its reply comes to no view, and the app stays up. */
    private fun leaveDuringRefresh(tab: Fragment) {
        assertEquals(listOf<Throwable>(), crashes {
            refresh(tab)
            // The centre is destroyed while the refresh reply is still pending; idleUntilQuiet
            // then delivers that reply to a fragment that has no view.
            centre.pause().stop().destroy()
            idleUntilQuiet()
        })
    }

    @Test
    fun leavingDuringARefreshOfGiftPacksOrCoupons() {
        leaveDuringRefresh(openTab<VipCentreFragment2>(0, groups("vip_packs", 1)))
        // The next openTab overwrites server, so the first server is stopped here; tearDown only
        // reaches the last one.
        server!!.stop()
        leaveDuringRefresh(openTab<VipCouponFragment>(3, groups("vip_coupons", 1)))
    }

    /** Claims the first gift or coupon of the first group, and scrolls the groups away before the reply comes. */
    private fun claimThenScroll(tab: Fragment, name: String) {
        idleUntil { tab.rows().size == 10 }
        // This taps the get button of gift or coupon 1-1, the first item of 组1.
        tab.inner().let { idleUntil { it.findViewHolderForAdapterPosition(0) != null }; it.button(0, R.id.tvGet).performClick() }
        // The rows are scrolled far away so the tapped group row leaves the screen, and its
        // holders can be reused, before the reply arrives.
        tab.list().scrollBy(0, 20000)
        idleUntilQuiet()
        val claimed = server!!.list(name).flatMap { it.asJsonObject.getAsJsonArray("list") }.map { it.asJsonObject }
            .filter { it.get("status").asInt == 1 }.map { it.get("id").asString }
        val shown = tab.rows().flatMap { row -> ((row as? com.elvonex.core.beans.VipCentreBottomBean)?.list?.map { it.id to it.status }
            ?: (row as com.elvonex.core.beans.VipCouponBean).list!!.map { it.id to it.status }) }.filter { it.second == 1 }.map { it.first }
        // Exactly one item, 1-1, must be stored as claimed, and the loaded rows must mark that
        // same item, and no other, with status 1.
        assertEquals(listOf("1-1"), claimed)
        assertEquals(claimed, shown)
    }

    /**
     * This builds 21 groups, each with three unclaimed items whose ids join the group and the
     * index; group 2, for example, holds 2-1, 2-2 and 2-3.
     */
    private fun fullGroups(name: String) = (1..21).joinToString(",", "\"$name\": [", "]") { g ->
        """{"gname": "组$g", "list": [${(1..3).joinToString(",") { """{"id": "$g-$it", "name": "礼", "money": "¥1", "status": 0, "code": "C"}""" }}]}"""
    }

    @Test
    fun aClaimMarksTheTappedGiftOrCouponThoughTheRowsMoved() {
        claimThenScroll(openTab<VipCentreFragment2>(0, fullGroups("vip_packs")), "vip_packs")
        server!!.stop()
        claimThenScroll(openTab<VipCouponFragment>(3, fullGroups("vip_coupons")), "vip_coupons")
    }

    @Test
    fun claimingAGiftShowsItsCodeOnlyOnCodeOne() {
        val gifts = """[{"id": "g1", "name": "金币", "status": 0, "code": "CODE-1"}, {"id": "g2", "name": "钻石", "status": 0, "code": "CODE-2"}]"""
        val inner = openTab<VipCentreFragment2>(0, groups("vip_packs", 1, gifts)).inner()
        idleUntil { inner.findViewHolderForAdapterPosition(1) != null }
        inner.button(0, R.id.tvGet).performClick()
        // Claiming g1 is expected to open a dialog whose message is g1's code.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val reply = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("CODE-1", reply.findViewById<TextView>(android.R.id.message)!!.text.toString())
        reply.dismiss()
        idleUntil { inner.button(0, R.id.tvGet).text == "已领取" }
        assertEquals(1, stored("vip_packs", "g1").get("status").asInt)

        // With g2 stored as status 2 before its tap, the expected result is the toast rather than
        // a code dialog, and the label stays 领取.
        stored("vip_packs", "g2").addProperty("status", 2)
        inner.button(1, R.id.tvGet).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "未达到领取条件" }
        // The latest dialog is still g1's, dismissed above, so its not showing means no new dialog
        // came up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("领取", inner.button(1, R.id.tvGet).text.toString())
    }

    @Test
    fun wearAndTakeOffToggleTheRowsAndPostTheFrame() {
        // is_peidai values of 1, 0 and 2 give the labels 脱下, 穿戴 and 穿戴, with the third button
        // disabled.
        val tab = openTab<VipCentreFragment>(1, """"vip_wears": [
            {"id": "w1", "type": 1, "name": "头像框", "title": "金框", "is_peidai": 1, "frame_img": "a.png"},
            {"id": "w2", "type": 1, "title": "银框", "is_peidai": 0, "frame_img": "b.png"},
            {"id": "w3", "type": 1, "title": "铜框", "is_peidai": 2, "frame_img": "c.png"}]""")
        val posted = arrayListOf<String>()
        val observer = Observer<String> { posted.add(it) }
        // observeForever has no lifecycle to end it, so the observer is removed by hand before the
        // final check.
        LiveEventBus.get<String>("frame_img").observeForever(observer)
        val rv = tab.list()
        idleUntil { rv.findViewHolderForAdapterPosition(2) != null }
        val labels = { (0..2).map { rv.button(it, R.id.tvAction).text.toString() } }
        assertEquals(listOf("脱下", "穿戴", "穿戴"), labels())
        assertFalse(rv.button(2, R.id.tvAction).isEnabled)
        // This reads is_peidai of w1, w2 and w3 from the server, in that order.
        val worn = { (1..3).map { id -> server!!.list("vip_wears").map { it.asJsonObject }.first { it.get("id").asString == "w$id" }.get("is_peidai").asInt } }

        // Wearing w2 takes w1 off: the stored values become 0, 1 and 2, the header's head_frame
        // becomes b.png, and b.png is posted.
        rv.button(1, R.id.tvAction).performClick()
        idleUntil { labels() == listOf("穿戴", "脱下", "穿戴") }
        assertEquals(listOf(0, 1, 2), worn())
        assertEquals("b.png", server!!.obj("vip_centre").getAsJsonObject("top").get("head_frame").asString)

        // Taking w2 off leaves nothing worn and posts an empty string; w3's value of 2 never
        // changes.
        rv.button(1, R.id.tvAction).performClick()
        idleUntil { labels() == listOf("穿戴", "穿戴", "穿戴") }
        assertEquals(listOf(0, 0, 2), worn())

        // Wearing w1 again posts a.png, so the bus has seen b.png, then the empty string, then
        // a.png.
        rv.button(0, R.id.tvAction).performClick()
        idleUntil { labels() == listOf("脱下", "穿戴", "穿戴") }
        assertEquals(listOf(1, 0, 2), worn())
        LiveEventBus.get<String>("frame_img").removeObserver(observer)
        assertEquals(listOf("b.png", "", "a.png"), posted)
    }

    @Test
    fun couponsPageSearchAndClaimPerReplyCode() {
        val coupons = """[{"id": "c1", "money": "¥5", "status": 0}, {"id": "c2", "money": "¥8", "status": 0}, {"id": "c3", "money": "¥9", "status": 0}]"""
        val tab = openTab<VipCouponFragment>(3, groups("vip_coupons", 21, coupons))
        searchAndLoadMore(tab)
        // After the search the first row is 组1, whose inner list holds c1, c2 and c3.
        tab.list().scrollToPosition(0)

        val inner = tab.inner()
        idleUntil { inner.findViewHolderForAdapterPosition(2) != null }
        val labels = { (0..2).map { inner.button(it, R.id.tvGet).text.toString() } }
        inner.button(0, R.id.tvGet).performClick()
        idleUntil { labels() == listOf("已领取", "领取", "领取") }
        assertEquals(1, stored("vip_coupons", "c1").get("status").asInt)

        // With c2 stored as claimed first, its tap gets the toast 已领取过, and the row still turns to
        // 已领取.
        stored("vip_coupons", "c2").addProperty("status", 1)
        inner.button(1, R.id.tvGet).performClick()
        idleUntil { labels() == listOf("已领取", "已领取", "领取") && ShadowToast.getTextOfLatestToast() == "已领取过" }

        // With an empty user id, the tap gets the toast 请先登录, and neither the label nor the stored
        // status of c3 changes.
        UserSession.setUserId("")
        inner.button(2, R.id.tvGet).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "请先登录" }
        assertEquals(listOf("已领取", "已领取", "领取"), labels())
        assertEquals(0, stored("vip_coupons", "c3").get("status").asInt)

        // last, as clearing loads twice (through the box's watcher too) and remakes the rows
        tab.requireView().findViewById<View>(R.id.ivClean).performClick()
        idleUntil { names(tab).take(10) == (1..10).map { "组$it" } }
    }
}
