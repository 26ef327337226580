/*
 * Exercises GameDetailFragment1, a game detail page whose list begins with a header item (summary,
 * welfare text and image banner) and continues with discussions paged from a local server. setUp
 * sets user 7 and game 1 in UserSession before any fragment is hosted, and seeds twelve
 * discussions. The tests check paging to the end-of-list footer, a like persisting on the server,
 * and a late like answer landing on its own discussion after the row was recycled.
 */
package com.tellerel.core.fragments.v3

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvonex.core.beans.GameDiscuss
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.fragments.GameDetailFragment1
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
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameDetailFragment1Test {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        UserSession.setUserId("7")
        UserSession.setGameId("1")
        // Twelve discussions, so a first page of ten leaves two for the second.
        val discussions = (1..12).joinToString { """{"id": "d$it", "gid": "1", "user_name": "玩家$it", "content": "讨论$it", "likers": []}""" }
        server = startServer(
            """{"games": [{"id": "1", "imgs": ["", ""], "content": "星海的简介", "fuli": "首充双倍"}],
                "game_comments": [$discussions]}"""
        )
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theOlderDetailPagesItsDiscussionsToTheLastPageAndLikes() {
        val fragment = host(GameDetailFragment1())
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val rows = (list.adapter as BaseQuickAdapter<*, *>).data
        // Data item 0 is the header, followed by the first page of ten discussions.
        idleUntil { rows.size == 11 }
        val header = list.row(0)
        assertEquals("星海的简介", header.findViewById<TextView>(R.id.summary).text.toString())
        assertEquals("首充双倍", header.findViewById<TextView>(R.id.tvFuli).text.toString())
        // The banner has one item per entry of the game's imgs array.
        assertEquals(2, header.findViewById<RecyclerView>(R.id.banner).adapter!!.itemCount)

        list.row(11) // the load-more row
        // 13 items: the header and all twelve discussions.
        idleUntil { rows.size == 13 }
        settle()
        // Once the last page has loaded, position 13 shows the end-of-list text instead of a
        // load-more row.
        assertEquals("没有更多了", (list.row(13) as TextView).text.toString())
        assertEquals((1..12).map { "d$it" }, rows.drop(1).map { (it as GameDiscuss).id })

        list.row(1).findViewById<View>(R.id.tvZan).performClick()
        idleUntil { list.row(1).findViewById<TextView>(R.id.tvZan).text.toString() == "1" }
        val stored = server.list("game_comments").first { it.asJsonObject.get("id").asString == "d1" }.asJsonObject
        // The server stores user 7 as d1's liker.
        assertEquals("7", stored.getAsJsonArray("likers")[0].asString)
    }

    @Test
    fun aLikeThatAnswersAfterItsRowScrolledAwayCountsOnItsDiscussion() {
        val fragment = host(GameDetailFragment1())
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val rows = (list.adapter as BaseQuickAdapter<*, *>).data
        idleUntil { rows.size == 11 }
        list.setItemViewCacheSize(0) // a holder scrolled away is bound to another row at once
        // The holder for d1 is captured before scrolling hands it to another row.
        val liked = list.getChildViewHolder(list.row(1))
        assertEquals(emptyList<Throwable>(), crashes {
            // While this block holds the store's lock, the server cannot answer the like, so the
            // scroll to row 10 recycles the holder first.
            synchronized(server.store) { // the server answers once the row is scrolled away
                liked.itemView.findViewById<View>(R.id.tvZan).performClick()
                list.row(10)
            }
            idleUntilQuiet()
        })
        // Only d1's zan became 1 and the other nine stayed 0, so the late answer was applied to
        // the liked discussion, not to whatever row the holder showed.
        assertEquals(listOf(1) + List(9) { 0 }, rows.drop(1).take(10).map { (it as GameDiscuss).zan })
        // Back at row 1, the rebound view shows d1's new count.
        assertEquals("1", list.row(1).findViewById<TextView>(R.id.tvZan).text.toString())
    }
}
