/*
 * Tests the news tabs of HomeFindFragment and the NewsFragment pages they hold, against twelve
 * news items of classid 1 and one of classid 2. newsList finds a page's fragment by the tag "f"
 * plus position that the pager gives it, then waits until its list has rows. titles reads the
 * adapter's News items. The second test pages to the end and opens an item in the browser.
 */
package com.tellerel.core.fragments.v3

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvonex.core.beans.News
import com.elvonex.core.config.AppConstants
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.idleUntil
import com.tellerel.core.startServer
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsFragmentTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        // Twelve items of class 1 have dates and one of class 2 has none. The first tab lists
        // class 1 ten at a time, and the second tab lists the class 2 item.
        val news = (1..12).map { """{"id": "$it", "classid": 1, "title": "资讯$it", "image": "", "time": "5月${it}日"}""" } +
            """{"id": "20", "classid": 2, "title": "攻略一", "image": ""}"""
        server = startServer("""{"news": [${news.joinToString()}]}""")
    }

    @After
    fun tearDown() = server.stop()

    private fun newsList(find: HomeFindFragment, page: Int): RecyclerView {
        val fragment = find.childFragmentManager.findFragmentByTag("f$page") as NewsFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvNews)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    private fun titles(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as News).title }

    @Test
    fun fiveIconTabsOverTheNewsOfTheirClass() {
        val find = host(HomeFindFragment())
        val tabs = find.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("平台推荐", "游戏资讯", "游戏攻略", "新游评测", "新游前瞻"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertNotNull(tabs.getTabAt(4)!!.icon)
        assertEquals(10, titles(newsList(find, 0)).size)
        tabs.getTabAt(1)!!.select()
        settle()
        assertEquals(listOf("攻略一"), titles(newsList(find, 1)))
    }

    @Test
    fun theNewsLoadsMoreToItsLastPageAndOpensTheNewsPage() {
        val list = newsList(host(HomeFindFragment()), 0)
        // Scrolling to row 10, past the first ten, loads the last two.
        list.row(10)
        idleUntil { titles(list).size == 12 }
        assertEquals((1..12).map { "资讯$it" }, titles(list))
        settle()
        // Twelve news rows put the footer at position 12.
        assertEquals("没有更多了", (list.row(12) as TextView).text.toString())

        assertEquals("5月3日", list.row(2).findViewById<TextView>(R.id.time).text.toString())
        list.row(2).performClick()
        val page = started()!!
        assertEquals(BrowserActivity::class.java.name, page.component!!.className)
        assertEquals("资讯3", page.getStringExtra(AppConstants.TITLE))
        // The detail URL is server.url followed directly by the query with the item's id.
        assertEquals(server.url + "?ct=news&ac=detail&id=3", page.getStringExtra(AppConstants.URL))
    }
}
