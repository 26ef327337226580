/*
 * Robolectric test of MainActivity's welfare page against a local server holding five top entries,
 * two function entries and four task tabs. Every entry needs login, and no user is signed in. The
 * test checks what the page shows and how the title colour follows the app bar. It also checks
 * where entries lead, and that showing the page again reloads it without adding listeners to the
 * tab layout or the app bar.
 */
package com.tellerel.core.fragments.v3

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.MainActivity
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.databinding.FragmentWealV3Binding
import com.tellerel.core.databinding.TablayoutWealTextBinding
import com.tellerel.core.idleUntilQuiet
import com.tellerel.core.pager.community.row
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

@RunWith(RobolectricTestRunner::class)
class WealFragmentTest {
    private lateinit var server: LocalServer

    /**
     * Each name becomes an entry with login 1 and the url ?ct=page&ac=<name>; t1, for example,
     * gives ?ct=page&ac=t1.
     */
    private fun navs(vararg names: String) = names.joinToString(",") { """{"name":"$it","login":1,"url":"?ct=page&ac=$it"}""" }

    @Before
    fun setUp() {
        // No user is signed in, so entries that need one go to login.
        UserSession.setUserId("")
        server = startServer(
            """{"weal": {"topdata": [${navs("t1", "t2", "t3", "t4", "t5")}], "maindata": [${navs("m1", "m2")}],
            "renwu": [{"title": "每日"}, {"title": "新手"}, {"title": "成长"}, {"title": "限时"}]}}"""
        )
    }

    @After
    fun tearDown() = server.stop()

    /**
     * This collects every text in every row, in row order.
     */
    private fun RecyclerView.names() = (0 until adapter!!.itemCount).flatMap { texts(row(it)) }

    @Test
    fun welfareTabShowsItsEntriesTasksAndTitle() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showWelfarePage()
        val fragment = activity.supportFragmentManager.fragments.first { it is WealFragment }
        // The page's views are reached through the data binding found on the fragment's root view.
        val b = DataBindingUtil.findBinding<FragmentWealV3Binding>(fragment.requireView())!!
        settle { b.tabLayout.tabCount == 4 && b.tvTitle.text == "福利" }
        // five top entries: the three-column grid shows the first three
        assertEquals(listOf("t1", "t2", "t3"), b.revTop.names())
        assertEquals(listOf("m1", "m2"), b.revContent.names())
        val tabs = (0 until 4).map { DataBindingUtil.getBinding<TablayoutWealTextBinding>(b.tabLayout.getTabAt(it)!!.customView!!)!!.tv.text }
        assertEquals(listOf("每日", "新手", "成长", "限时"), tabs)
        assertEquals(ContextCompat.getColor(activity, R.color.white), b.tvTitle.currentTextColor)
        // Collapsing at once, without animation, is expected to switch the title colour to
        // font_33.
        b.appBar.setExpanded(false, false)
        settle { b.tvTitle.currentTextColor == ContextCompat.getColor(activity, R.color.font_33) }
        assertEquals("福利", b.tvTitle.text)

        // a top entry opens directly; a function entry that needs a user asks for login
        b.revTop.row(0).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, page.component!!.className)
        // The top entry's relative url is joined to the server's address.
        assertEquals(server.url + "/?ct=page&ac=t1", page.getStringExtra("url"))
        b.revContent.row(0).performClick()
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // shown again, it loads again, and its tabs and app bar keep one set of listeners
        val listeners = { listOf(TabLayout::class.java to b.tabLayout, AppBarLayout::class.java to b.appBar)
            .map { (type, view) -> (type.getDeclaredField(if (view is TabLayout) "selectedListeners" else "listeners").apply { isAccessible = true }.get(view) as List<*>).size } }
        // The lambda above reads private listener lists by reflection: TabLayout's
        // selectedListeners and AppBarLayout's listeners. Their sizes before and after reloading
        // must match.
        val before = listeners()
        // Switching to bottom item 1 and then back shows the page again, which makes it load
        // again.
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = 1
        activity.showWelfarePage()
        settle { b.tabLayout.tabCount == 4 && b.viewpager.adapter!!.itemCount == 4 }
        idleUntilQuiet()
        assertEquals(listOf("t1", "t2", "t3"), b.revTop.names())
        assertEquals(before, listeners())
    }
}
