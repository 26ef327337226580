/*
 * Robolectric tests of RankActivity's rank pages against a local server seeded with two sorts and
 * four games. Each test builds the activity, waits with settle, and reads what a rank shows
 * through shown, which digs the current sort page out of nested pagers. The second test holds the
 * lock on the server's store while the activity is built and destroyed, so replies can only arrive
 * after it is gone.
 */
package com.tellerel.core.fragments.v3

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elvonex.core.beans.Game1
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.R
import com.tellerel.core.activities.RankActivity
import com.tellerel.core.adapters.GameListAdapter
import com.tellerel.core.crashes
import com.tellerel.core.idleUntil
import com.tellerel.core.idleUntilQuiet
import com.tellerel.core.startServer
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RankFragmentTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        // Sort 1 holds 甲, 乙 and 丙 with hot 10, 30 and 20 and time 3, 1 and 2. Sort 2 holds only 丁.
        // Hot order is therefore 乙, 丙, 甲, and time order is 甲, 丙, 乙.
        server = startServer(
            """{"rank_sorts": [{"id": 1, "name": "角色扮演"}, {"id": 2, "name": "休闲"}],
                "games": [{"id": "1", "name": "甲", "sort": 1, "hot": 10, "time": 3}, {"id": "2", "name": "乙", "sort": 1, "hot": 30, "time": 1},
                          {"id": "3", "name": "丙", "sort": 1, "hot": 20, "time": 2}, {"id": "4", "name": "丁", "sort": 2, "hot": 5, "time": 4}]}"""
        )
    }

    @After
    fun tearDown() = server.stop()

    /** The names on the shown sort page of [rank]'s RankFragment. */
    private fun shown(activity: RankActivity, rank: Int): List<String> {
        // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, which by
        // default is the position, so "f0" is the first rank and "f1" the second.
        val pager = activity.supportFragmentManager.findFragmentByTag("f$rank")!!.requireView().findViewById<ViewPager2>(R.id.viewpager)
        // Each load of the sorts (on view creation and on resume) remakes the pages: look the shown one up afresh.
        val page = { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)?.itemView as RecyclerView? }
        // The wait lasts until the current page exists and has its adapter, because a load of the
        // sorts can still be remaking the pages.
        idleUntil { page()?.adapter != null }
        return (page()!!.adapter as GameListAdapter).data.map { (it as Game1).name }
    }

    @Test
    fun theRanksShowTheirSortsAsTabsAndEachSortsGames() {
        val activity = Robolectric.buildActivity(RankActivity::class.java).setup().get()
        settle()
        assertEquals(listOf("乙", "丙", "甲"), shown(activity, 0)) // the hot rank, hottest first
        // The rank fragment has its own tab row for the sorts, separate from the activity's rank
        // tabs (R.id.tabs) used below.
        val sorts = activity.supportFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("角色扮演", "休闲"), (0 until sorts.tabCount).map {
            sorts.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.text).text.toString()
        })
        sorts.getTabAt(1)!!.select()
        settle()
        assertEquals(listOf("丁"), shown(activity, 0))

        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        settle()
        assertEquals(listOf("甲", "丙", "乙"), shown(activity, 1)) // the new rank, newest first
    }

    @Test
    fun sortsThatComeAfterTheRanksClosedAreDropped() {
        assertEquals(listOf<Throwable>(), crashes {
            // The server answers only once the ranks are closed.
            synchronized(server.store) {
                // While this lock is held, the existing comment's rule applies: no answer comes
                // until after destroy. idleUntilQuiet then lets the late replies land, and crashes
                // must have recorded no throwable.
                Robolectric.buildActivity(RankActivity::class.java).setup().also { settle() }.pause().stop().destroy()
            }
            idleUntilQuiet()
        })
    }
}
