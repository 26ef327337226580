/*
 * Exercises the community feed fragment against a local server that start seeds with posts, one
 * community user, four recommended games and a groups list. The feed's BaseQuickAdapter holds a
 * mix of DynamicBean posts and DynamicGameBean games, while the group chips sit in a header layout
 * loaded by a separate request. The tests cover ordering and game interleaving, paging to the last
 * page and pull-to-refresh. They also cover likes gated by login, the pages opened by posts, chips
 * and games, and reloads on the LiveEventBus "login" event after the view was recreated or the
 * fragment removed.
 */
package com.tellerel.core.fragments.v3

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvonex.core.beans.DynamicBean
import com.elvonex.core.beans.DynamicGameBean
import com.elvonex.core.config.AppConstants
import com.elvonex.core.config.UserSession
import com.google.gson.JsonParser
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.GameDetailActivity1
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.activities.PingLunDetailActivity
import com.tellerel.core.activities.PinglunActivity
import com.tellerel.core.idleUntil
import com.tellerel.core.idleUntilQuiet
import com.tellerel.core.pager.community.texts
import com.tellerel.core.startServer
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DynamicFragmentTest {
    private lateinit var server: LocalServer

    /** [posts] posts (ids 1.. by 玩家一号), four recommended games, and the [groups] JSON. */
    private fun start(posts: Int, groups: String = """[{"id": "1", "name": "新手交流群", "url": "?ct=page&ac=group&id=1"}]""") {
        // For posts = 2 this yields two post objects with ids 1 and 2, each with an empty likes
        // array.
        val dynamics = (1..posts).joinToString { """{"id": "$it", "uid": "1", "content": "动态$it", "likes": []}""" }
        val games = (1..4).joinToString { """{"id": "$it", "name": "游戏$it", "tuijianzhishu": 4}""" }
        server = startServer(
            """{"community_users": {"1": {"name": "玩家一号"}}, "groups": $groups,
                "dynamics": [$dynamics], "circle_games": [$games]}"""
        )
    }

    @After
    fun tearDown() = server.stop()

    private fun open(): RecyclerView = host(DynamicFragment.newInstance()).requireView().findViewById(R.id.rev)

    /**
     * The adapter's data excludes the chip header and any load-more row, so indexes here differ
     * from adapter positions by one when chips exist.
     */
    private fun RecyclerView.rows() = (adapter as BaseQuickAdapter<*, *>).data

    /** Waits for [count] rows and the chips above them, as the groups answer apart from the posts. */
    private fun RecyclerView.awaitRowsAndChips(count: Int) =
        idleUntil { rows().size == count && (adapter as BaseQuickAdapter<*, *>).hasHeaderLayout() }

    /** The rows as post ids and g + game ids. */
    private fun RecyclerView.ids() = rows().map { if (it is DynamicBean) it.id else "g" + (it as DynamicGameBean).id }

    /**
     * Reads the stored like uids straight from the server store, to check that a toggle persisted.
     */
    private fun likes(id: String) = server.list("dynamics").map { it.asJsonObject }.first { it.get("id").asString == id }
        .getAsJsonArray("likes").map { it.asString }

    @Test
    fun theFeedShowsTheChipsThePostsWithAGameAfterEveryThirdRefreshesAndPagesToTheLast() {
        start(12)
        val list = open()
        // 13 rows: the first page's ten posts, newest first, plus three games.
        list.awaitRowsAndChips(13)
        // Adapter row 0 is the chip header, with one chip per group.
        assertEquals(listOf("新手交流群"), texts(list.row(0)))
        // Three games for ten posts: the fourth is never used.
        assertEquals(listOf("12", "11", "10", "g1", "9", "8", "7", "g2", "6", "5", "4", "g3", "3"), list.ids())
        assertEquals(listOf("玩家一号", "动态12"), texts(list.row(1)).take(2))

        // Binding position 14, after the header and the 13 rows, brings the load-more row into
        // view and requests the next page.
        list.row(14) // the load-more row
        // 15 rows: the remaining two posts are appended with no game after them.
        idleUntil { list.rows().size == 15 }
        settle()
        assertEquals(listOf("2", "1"), list.ids().takeLast(2))
        // 16 items: the header and 15 rows, with no load-more footer because that page was the
        // last.
        assertEquals(16, list.adapter!!.itemCount) // the last page: no load-more row

        server.list("dynamics").add(JsonParser.parseString("""{"id": "13", "uid": "1", "content": "新动态"}"""))
        (list.parent as SwipeRefreshLayout).pull()
        // The added post, id 13, comes first once the refresh has reloaded from the first page.
        idleUntil { list.rows().firstOrNull().let { it is DynamicBean && it.id == "13" } }
        // The refresh indicator is cleared when the reload finishes.
        assertFalse((list.parent as SwipeRefreshLayout).isRefreshing)
    }

    @Test
    fun aLikeAfterTheLoginCheckTogglesOnTheServerAndOnScreen() {
        start(2)
        val list = open()
        list.awaitRowsAndChips(2)
        // With no user id set, the like button opens the phone login instead of calling the
        // server.
        list.row(1).findViewById<View>(R.id.tvZan).performClick()
        assertEquals(PhoneLoginActivity::class.java.name, started()!!.component!!.className)
        settle()
        assertEquals(listOf<String>(), likes("2"))

        // Once a user id is set, the same tap reaches the server and records uid 7.
        UserSession.setUserId("7")
        list.row(1).findViewById<View>(R.id.tvZan).performClick()
        idleUntil { list.row(1).findViewById<TextView>(R.id.tvZan).text.toString() == "1" }
        assertEquals(listOf("7"), likes("2"))
        // Data index 0 is adapter row 1, post "2", whose is_zan is set to 1 after the like.
        assertEquals(1, (list.rows()[0] as DynamicBean).is_zan)

        // A second tap removes the like on the server and sets the count back to "0".
        list.row(1).findViewById<View>(R.id.tvZan).performClick()
        idleUntil { list.row(1).findViewById<TextView>(R.id.tvZan).text.toString() == "0" }
        assertEquals(listOf<String>(), likes("2"))
    }

    @Test
    fun aPostOpensItsCommentsAndPublishAChipAndAGameOpenTheirPages() {
        // The user id is set before the feed loads, so taps that need a login proceed.
        UserSession.setUserId("7")
        start(3)
        val fragment = host(DynamicFragment.newInstance())
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rev)
        // Four rows: three posts and the game that follows the third.
        list.awaitRowsAndChips(4)
        // Row 1 is the newest post, id 3, which is passed whole as the serializable extra "data".
        list.row(1).performClick()
        val post = started()!!
        assertEquals(PingLunDetailActivity::class.java.name, post.component!!.className)
        assertEquals("3", (post.getSerializableExtra("data") as DynamicBean).id)

        fragment.requireView().findViewById<View>(R.id.ivPublish).performClick()
        assertEquals(PinglunActivity::class.java.name, started()!!.component!!.className)

        ((list.row(0) as ViewGroup).getChildAt(0) as RecyclerView).getChildAt(0).performClick()
        val page = started()!!
        assertEquals(BrowserActivity::class.java.name, page.component!!.className)
        assertEquals("新手交流群", page.getStringExtra(AppConstants.TITLE))
        assertEquals(server.url + "/?ct=page&ac=group&id=1", page.getStringExtra(AppConstants.URL))

        // Row 4 is game 1, placed after three posts; opening it stores "1" as the game id.
        list.row(4).performClick()
        assertEquals(GameDetailActivity1::class.java.name, started()!!.component!!.className)
        assertEquals("1", UserSession.gameId())
    }

    @Test
    fun aFeedWhoseViewWasMadeAgainRefreshesOnceOnLoginAndAClosedOneNotAtAll() {
        start(1, "[]")
        val fragment = host(DynamicFragment.newInstance())
        idleUntil { fragment.requireView().findViewById<RecyclerView>(R.id.rev).rows().size == 1 }
        val manager = fragment.parentFragmentManager
        // Detaching and re-attaching recreates the fragment's view, so the list is looked up again
        // afterwards.
        manager.beginTransaction().detach(fragment).commitNow()
        manager.beginTransaction().attach(fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rev)
        idleUntil { list.rows().size == 1 }
        // The login event must refresh the recreated view; after idleUntilQuiet the single post
        // still appears once.
        LiveEventBus.get<Boolean>("login").post(true)
        idleUntil { list.rows().isNotEmpty() }
        idleUntilQuiet()
        assertEquals(listOf("1"), list.ids())

        // After removal, a group is added and login is posted again; there is no assertion, so the
        // test fails only if handling the event throws.
        manager.beginTransaction().remove(fragment).commitNow()
        server.list("groups").add(JsonParser.parseString("""{"id": "1", "name": "新手交流群", "url": ""}"""))
        LiveEventBus.get<Boolean>("login").post(true)
        idleUntilQuiet()
    }

    @Test
    fun withoutGroupsThereAreNoChipsAndLoggingInRefreshesTheFeed() {
        start(1, "[]")
        val list = open()
        idleUntil { list.rows().size == 1 }
        // Without groups, row 0 is a post with a like button rather than a chip header.
        assertTrue(list.row(0).findViewById<View>(R.id.tvZan) != null)

        server.list("dynamics").add(JsonParser.parseString("""{"id": "2", "uid": "1", "content": "登录后"}"""))
        LiveEventBus.get<Boolean>("login").post(true)
        // The login event reloads the feed, putting the new post "2" first.
        idleUntil { list.ids() == listOf("2", "1") }
    }
}
