/*
 * Checks the main screen's game tab, reached by setting the bottom navigation's selected item id
 * to 1, without a local server. The tab shows five top tabs. Only the selected tab carries a
 * TextView custom view, so selecting another tab moves that view to it. The message and search
 * buttons open NoticeActivity and SearchActivity.
 */
package com.tellerel.core.fragments.v3

import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.R
import com.tellerel.core.activities.MainActivity
import com.tellerel.core.activities.NoticeActivity
import com.tellerel.core.activities.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameFragmentTest {
    @Test
    fun gameTabOpensNoticesAndSearchAndShowsItsFiveTabs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Item id 1 in the bottom navigation selects the game tab checked below.
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = 1
        settle()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("推荐", "热门", "新游", "单机", "网游"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The first tab starts selected, so it carries the custom TextView.
        assertEquals("推荐", (tabs.getTabAt(0)!!.customView as TextView).text.toString())
        tabs.getTabAt(2)!!.select()
        settle()
        // After tab 2 is selected, tab 0 loses its custom view and tab 2 gains one with its own
        // title.
        assertNull(tabs.getTabAt(0)!!.customView)
        assertEquals("新游", (tabs.getTabAt(2)!!.customView as TextView).text.toString())

        activity.findViewById<android.view.View>(R.id.message).performClick()
        // The message button opens NoticeActivity, and the search button below opens
        // SearchActivity.
        assertEquals(NoticeActivity::class.java.name, started()!!.component!!.className)
        activity.findViewById<android.view.View>(R.id.search).performClick()
        assertEquals(SearchActivity::class.java.name, started()!!.component!!.className)
    }
}
