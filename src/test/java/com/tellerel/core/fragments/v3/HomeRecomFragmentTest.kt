/*
 * Checks MainActivity's home recommendation list, a single RecyclerView whose rows are sections of
 * different view types built from the local server's home object. Each test starts logged out with
 * the same home data, and setUp waits until the list has rows. Rows are then read through the row
 * helper, which scrolls each one into view first. Tests that change data edit the server's home
 * object and then call pull, so the next load picks up the change.
 */
package com.tellerel.core.fragments.v3

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvonex.core.config.AppConstants
import com.elvonex.core.config.UserSession
import com.google.gson.JsonArray
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.GameDetailActivity1
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.activities.MainActivity
import com.tellerel.core.activities.OtherSortActivity
import com.tellerel.core.idleUntil
import com.tellerel.core.startServer
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class HomeRecomFragmentTest {
    private lateinit var server: LocalServer
    private lateinit var activity: MainActivity
    private lateinit var list: RecyclerView

    @Before
    fun setUp() {
        // An empty user id leaves the session logged out, which is why tapping a slide leads to
        // the login page.
        UserSession.setUserId("")
        // fenlei has three categories while game has two groups. The first two categories title
        // those groups, and the categories section holds two entries starting at id 2.
        server = startServer(
            """{"home": {
              "slide": [{"gid": "11", "image": ""}, {"gid": "12", "image": ""}],
              "fanli_news": ["小明领取了礼包"],
              "gongneng": [{"name": "更多福利", "type": 0, "icon": "", "login": 0, "url": ""},
                           {"name": "新手指南", "type": 1, "icon": "", "login": 0, "url": "?ct=page&ac=guide"}],
              "tuijian": [{"id": "21", "name": "星海"}, {"id": "22", "name": "方块"}],
              "main_slide": [{"name": "预约", "type": 1, "icon": "", "login": 0, "url": "?ct=page&ac=book"}],
              "game": [[{"id": "31", "name": "剑侠"}], [{"id": "32", "name": "消消乐"}]],
              "fenlei": [{"id": "1", "name": "角色扮演"}, {"id": "2", "name": "休闲"}, {"id": "3", "name": "策略"}],
              "guanfangtuijian": [{"id": "41", "name": "赛车", "point": "8.6分", "type": "竞速", "size": "56M", "tuijianzhishu": 4.5}]
            }, "weal": {"renwu": [{"title": "每日"}, {"title": "新手"}, {"title": "成长"}, {"title": "限时"}]}}"""
        )
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        list = activity.findViewById(R.id.rvRecom)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        settle()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Returns the view type of every adapter position in order; the section tests compare these
     * numbers.
     */
    private fun types() = (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) }

    private fun title(position: Int) = list.row(position).findViewById<TextView>(R.id.tv1).text.toString()

    private fun inner(position: Int) = list.row(position).findViewById<RecyclerView>(R.id.rvList)

    @Test
    fun sectionsShowInOrderAndARefreshLeavesOutTheEmptyOnes() {
        // banner, news, functions, featured, slider, first group, official picks, other group, categories
        assertEquals(listOf(0, 9, 8, 5, 10, 7, 6, 7, 4), types())
        // Row 1 is the news section, and its first child shows the single fanli_news entry.
        assertEquals("小明领取了礼包", ((list.row(1) as ViewGroup).getChildAt(0) as TextView).text.toString())
        assertEquals(2, inner(2).adapter!!.itemCount)
        assertEquals("重磅推荐", title(3))
        assertEquals("角色扮演", title(5))
        assertEquals("官方推荐", title(6))
        // The official pick's tvType joins point, type and size with three spaces between each:
        // "8.6分", "竞速" and "56M".
        assertEquals("8.6分   竞速   56M", inner(6).row(0).findViewById<TextView>(R.id.tvType).text.toString())
        assertEquals("休闲", title(7))
        assertEquals("其他热门分类", title(8))
        // There are three categories, but the section at position 8 shows two, and its first row
        // is id 2 (see functionsSlidesAndCategoriesOpenTheirPages).
        assertEquals(2, inner(8).adapter!!.itemCount)

        // Removing slide and guanfangtuijian and emptying fanli_news drops the banner (0), news
        // (9) and official picks (6) sections after a refresh. That leaves 8, 5, 10, 7, 7, 4.
        server.obj("home").apply {
            remove("slide")
            add("fanli_news", JsonArray())
            remove("guanfangtuijian")
        }
        activity.findViewById<SwipeRefreshLayout>(R.id.srlRoot).pull()
        // Once the banner no longer leads the list, the reloaded data has been applied.
        idleUntil { types().first() != 0 }
        assertEquals(listOf(8, 5, 10, 7, 7, 4), types())
    }

    @Test
    fun aReloadedSliderScrollsThroughItsNewPages() {
        val slides = server.obj("home").getAsJsonArray("main_slide")
        // One slide plus two copies gives the reloaded slider three pages.
        repeat(2) { slides.add(slides[0].deepCopy()) }
        activity.findViewById<SwipeRefreshLayout>(R.id.srlRoot).pull()
        val slider = { list.row(4).findViewById<RecyclerView>(R.id.rev) }
        idleUntil { slider().adapter!!.itemCount == 3 }
        // Scrolls the slider to its last page. The indicator list must then hold three entries and
        // mark the first visible page with the value 1.
        slider().row(2)
        val first = (slider().layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val indicators = (list.row(4).findViewById<RecyclerView>(R.id.revLin).adapter as BaseQuickAdapter<*, *>).data
        assertEquals(3 to first, indicators.size to indicators.indexOf(1))
    }

    @Test
    fun bannerAndGamesOpenTheirGame() {
        // The banner holds a ViewPager2 whose first child is its internal RecyclerView; row 0 is
        // the slide for gid 11.
        val pager = (list.row(0).findViewById<ViewGroup>(R.id.banner)).getChildAt(0) as ViewPager2
        (pager.getChildAt(0) as RecyclerView).row(0).performClick()
        assertEquals(GameDetailActivity1::class.java.name, started()!!.component!!.className)
        // Opening a game leaves its id in UserSession, so each case checks that id besides the
        // started activity.
        assertEquals("11", UserSession.gameId())
        // The positions are featured (3), first group (5), official picks (6) and other group (7),
        // and each first row opens its own game.
        for ((position, game) in listOf(3 to "21", 5 to "31", 6 to "41", 7 to "32")) {
            inner(position).row(0).performClick()
            assertEquals(GameDetailActivity1::class.java.name, started()!!.component!!.className)
            assertEquals(game, UserSession.gameId())
        }
    }

    @Test
    fun functionsSlidesAndCategoriesOpenTheirPages() {
        inner(2).row(0).performClick()
        assertNull(started()) // 更多福利 selects the welfare tab, it opens no page
        // A type 1 function opens the browser on server.url plus "/" plus its url, titled with its
        // name.
        inner(2).row(1).performClick()
        val page = started()!!
        assertEquals(BrowserActivity::class.java.name, page.component!!.className)
        assertEquals(server.url + "/?ct=page&ac=guide", page.getStringExtra(AppConstants.URL))
        assertEquals("新手指南", page.getStringExtra(AppConstants.TITLE))

        // The tap goes to the slide's image view, not to the row.
        list.row(4).findViewById<RecyclerView>(R.id.rev).row(0).findViewById<android.view.View>(R.id.image).performClick()
        assertEquals(PhoneLoginActivity::class.java.name, started()!!.component!!.className) // slides ask for login

        // Row 0 of the categories section is category 2, which is passed as the type and name
        // extras.
        inner(8).row(0).performClick()
        val sort = started()!!
        assertEquals(OtherSortActivity::class.java.name, sort.component!!.className)
        assertEquals("2", sort.getStringExtra("type"))
        assertEquals("休闲", sort.getStringExtra("name"))
    }
}
