/*
 * Drives the gift list inside GiftActivity against a local server holding twelve ordinary gifts
 * and one hot gift. It checks paging by footer taps, pull-to-refresh and opening a gift. setUp
 * gives the server its data before the activity is built. The test holds the adapter's live data
 * list, so each idleUntil sees pages arrive in it.
 */
package com.tellerel.core.fragments.v3

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvonex.core.beans.Game
import com.tellerel.core.R
import com.tellerel.core.activities.GiftActivity
import com.tellerel.core.activities.GiftItemActivity
import com.tellerel.core.idleUntil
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
class GiftFragmentTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        // Twelve gifts sit at position 0 and one at position 1. The final name check expects only
        // the twelve, so the position-1 entry stays out of this list.
        val gifts = (1..12).map { """{"gameId": "g$it", "name": "游戏$it", "content": "礼包$it", "position": 0}""" } +
            """{"gameId": "h1", "name": "热门游戏", "content": "热门礼包", "position": 1}"""
        server = startServer("""{"gifts": [${gifts.joinToString()}]}""")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theGiftListLoadsMoreOnATapUntilItsLastPageRefreshesAndOpensAGift() {
        val activity = Robolectric.buildActivity(GiftActivity::class.java).setup().get()
        val view = activity.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        val list = view.findViewById<RecyclerView>(R.id.rvList)
        val games = (list.adapter as BaseQuickAdapter<*, *>).data
        // The first page holds ten of the twelve, which leaves a footer that asks for a tap.
        idleUntil { games.size == 10 }
        settle()
        val footer = { list.row(list.adapter!!.itemCount - 1) as TextView }
        assertEquals("点击加载更多", footer().text.toString())
        footer().apply { performClick(); performClick() } // a second tap while the page loads asks for nothing more
        idleUntil { games.size == 12 }
        settle()
        // With all twelve loaded, one more tap turns the footer into the end-of-list text instead
        // of loading.
        footer().performClick()
        settle()
        assertEquals("没有更多了", footer().text.toString())
        assertEquals((1..12).map { "游戏$it" }, games.map { (it as Game).name })

        view.findViewById<SwipeRefreshLayout>(R.id.root).pull()
        // A refresh drops back to the first ten.
        idleUntil { games.size == 10 }

        // Row 1 is the second gift, g2, and its position 0 travels as a string extra.
        list.row(1).performClick()
        val gift = started()!!
        assertEquals(GiftItemActivity::class.java.name, gift.component!!.className)
        assertEquals("g2", gift.getStringExtra("gid"))
        assertEquals("0", gift.getStringExtra("position"))
    }
}
