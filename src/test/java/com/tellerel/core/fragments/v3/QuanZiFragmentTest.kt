/*
 * Tests the circles tab of MainActivity, whose top TabLayout is built from index_tops with one tab
 * and page fragment per enabled entry. setUp puts the same tabs JSON on the server and in
 * UserSession and resets the stored tab in MyApplication.config. The circles tab reads that stored
 * tab when it shows and then clears it. circles must run first, since it builds the activity that
 * showTab and page use.
 */
package com.tellerel.core.fragments.v3

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import com.elvonex.core.config.UserSession
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.activities.MainActivity
import com.tellerel.core.fragments.TabPageFragment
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

@RunWith(RobolectricTestRunner::class)
class QuanZiFragmentTest {
    private lateinit var server: LocalServer
    private lateinit var main: MainActivity
    /**
     * There are five entries with one disabled (type 5), so four tabs show, in the order type 1,
     * 2, 3, 4.
     */
    private val tabs = """[{"type": 1, "name": "推荐", "status": true}, {"type": 2, "name": "直播", "status": true},
        {"type": 5, "name": "活动", "status": false}, {"type": 3, "name": "专题", "status": true}, {"type": 4, "name": "视频", "status": true}]"""

    @Before
    fun setUp() {
        server = startServer("""{"config": {"index_tops": $tabs}}""")
        UserSession.indexTopsJson = tabs
        MyApplication.config.currentTab = 0
    }

    @After
    fun tearDown() = server.stop()

    /** The circles tab of the main screen, shown. */
    private fun circles(): TabLayout {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        showTab(2)
        return main.findViewById(R.id.tabLayout)
    }

    private fun showTab(index: Int) {
        // Uses the index as the bottom navigation's item id; 2 is the circles tab.
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = index
        settle()
    }

    private fun TabLayout.tab(i: Int) = getTabAt(i)!!.customView!!

    private fun TabLayout.title(i: Int) = tab(i).findViewById<TextView>(R.id.title)

    /** The circles tab's page [i], a child of the circles fragment. */
    private fun page(i: Int) = main.supportFragmentManager.fragments.first { it is QuanZiFragment }.childFragmentManager.findFragmentByTag("f$i")!!

    @Test
    fun theTabsAreTheEnabledCircleTabsEachWithItsPageAndTheSelectedOneStandsOut() {
        val bar = circles()
        assertEquals(listOf("推荐", "直播", "专题", "视频"), (0 until bar.tabCount).map { bar.title(it).text.toString() })
        // Only the second tab, type 2, shows its img.
        assertEquals(listOf(false, true, false, false), (0 until bar.tabCount).map { bar.tab(it).findViewById<View>(R.id.img).isShown })
        // The selected tab's title is larger, and only that tab shows ivLine.
        assertTrue(bar.title(0).textSize > bar.title(1).textSize)
        assertEquals(listOf(true, false), (0..1).map { bar.tab(it).findViewById<View>(R.id.ivLine).isShown })
        // Type 1 gives a DynamicFragment. Below, type 2 gives LiveRoomFragment, type 3
        // TabPageFragment and type 4 another DynamicFragment.
        assertTrue(page(0) is DynamicFragment)

        listOf(LiveRoomFragment::class.java, TabPageFragment::class.java, DynamicFragment::class.java).forEachIndexed { i, type ->
            bar.getTabAt(i + 1)!!.select()
            settle()
            assertEquals(type, page(i + 1).javaClass)
        }
        assertTrue(bar.title(3).textSize > bar.title(0).textSize)
        assertEquals(Color.BLACK, (main.findViewById<View>(R.id.topBar).background as ColorDrawable).color)
        assertEquals(Color.WHITE, bar.title(0).currentTextColor)
    }

    @Test
    fun theStoredTabIsSelectedWhenTheCirclesTabShowsAndTheQuanZiEventSelectsTheFirst() {
        // A stored tab of 2 is selected when the circles tab shows, and the stored value is then
        // reset to 0.
        MyApplication.config.currentTab = 2
        val bar = circles()
        assertEquals(2, bar.selectedTabPosition)
        assertEquals(0, MyApplication.config.currentTab)

        // Leaving the circles tab and coming back reads the stored tab again, here 3.
        showTab(0)
        MyApplication.config.currentTab = 3
        showTab(2)
        assertEquals(3, bar.selectedTabPosition)
        assertTrue(page(3).requireView().isShown)

        // The event selects the first tab; the posted value 1 is not what picks it.
        LiveEventBus.get<Int>("QuanZi").post(1)
        settle()
        assertEquals(0, bar.selectedTabPosition)
        assertTrue(page(0).requireView().isShown)
    }
}
