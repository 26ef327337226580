/*
 * Robolectric tests for the comments page of post 4, run against a local server seeded with
 * COMMENTS_DATA that is started before each test and stopped after it. Each test first calls
 * open(), which launches the page from a host screen and waits until the comments and the title
 * have loaded. Assertions read the adapter's data through rows(), read the shown texts through
 * texts(list.row(n)), and check the server's lists after each tap. The internal helpers entry,
 * likes, repliesPage and allReplies are also used by the replies-page test in this package.
 */
package com.tellerel.core.activities

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvonex.core.beans.DynamicBean
import com.elvonex.core.config.UserSession
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tellerel.core.R
import com.tellerel.core.idleUntil
import com.tellerel.core.pager.community.host
import com.tellerel.core.pager.community.pull
import com.tellerel.core.pager.community.row
import com.tellerel.core.pager.community.sendInDialog
import com.tellerel.core.pager.community.settle
import com.tellerel.core.pager.community.started
import com.tellerel.core.pager.community.texts
import com.tellerel.core.startServer
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Post 4 by 老司机 with comment 1 by 玩家一号, which has three replies: 2, then 3 and 4 answering 2. */
internal const val COMMENTS_DATA = """{"community_users": {"1": {"name": "玩家一号"}, "2": {"name": "老司机", "color": ["#FF0000", "#0000FF"]}},
    "dynamics": [{"id": "4", "uid": "2", "content": "第十关怎么过？", "likes": []}],
    "dynamic_comments": [
      {"id": "1", "did": "4", "cid": "", "rid": "", "uid": "1", "content": "先跳右边的平台", "likes": []},
      {"id": "2", "did": "4", "cid": "1", "rid": "", "uid": "2", "content": "谢谢，过了", "likes": []},
      {"id": "3", "did": "4", "cid": "1", "rid": "2", "uid": "1", "content": "不客气", "likes": []},
      {"id": "4", "did": "4", "cid": "1", "rid": "2", "uid": "2", "content": "我再补一句", "likes": []}]}"""

/**
 * Finds the object whose "id" string equals id in the named server list. first() throws
 * NoSuchElementException when no entry matches, so a comment that was never stored fails the test
 * at this call.
 */
internal fun LocalServer.entry(name: String, id: String): JsonObject =
    list(name).map { it.asJsonObject }.first { it.get("id").asString == id }

/** The replies page that this comments page started for its result (skipping the starts before it). */
internal fun Activity.repliesPage() =
    generateSequence { shadowOf(this).nextStartedActivityForResult }.first { it.requestCode == 10000 }

/** The "all replies" link of a comment row (its replies' rows hold links of their own). */
internal fun View.allReplies(): View = (this as ViewGroup).let { row -> (0 until row.childCount).map { row.getChildAt(it) }.first { it.id == R.id.tvShow } }

/**
 * Returns the liker uids of one entry as strings; the entry must carry a "likes" array.
 */
internal fun LocalServer.likes(name: String, id: String) = entry(name, id).getAsJsonArray("likes").map { it.asString }

@RunWith(RobolectricTestRunner::class)
class PingLunDetailActivityTest {
    /**
     * A fresh server is created in setUp and stopped in tearDown, so every test starts from
     * COMMENTS_DATA.
     */
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = startServer(COMMENTS_DATA)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Both are lateinit and set only by open(), so every test must call open() before reading
     * them.
     */
    private lateinit var page: PingLunDetailActivity
    private lateinit var list: RecyclerView

    /** Post 4's comments page, as the feed opens it, once its comments are in. */
    private fun open(comments: Int = 1) {
        val from = host()
        // The pet_name given here is the name the reply box hint shows, "回复：老司机".
        PingLunDetailActivity.start(from, DynamicBean(id = "4", pet_name = "老司机"))
        page = started(from, PingLunDetailActivity::class.java)
        list = page.findViewById(R.id.rvList1)
        // rows() holds comments only, while the post is row 0 of the list. With one top-level
        // comment (comment 1), the data size is 1 even though the list shows two rows.
        idleUntil { rows().size == comments && page.findViewById<TextView>(R.id.tvTitle).text.isNotEmpty() }
        settle()
    }

    /**
     * The adapter's data excludes the post header, so rows()[i] is the comment shown at list.row(i
     * + 1).
     */
    @Suppress("UNCHECKED_CAST")
    private fun rows() = (list.adapter as BaseQuickAdapter<DynamicBean, *>).data

    @Test
    fun thePostIsOnTopAboveItsCommentsWithTheirFirstRepliesAndRefreshReloads() {
        open()
        assertEquals("评论详情", page.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("回复：老司机", page.findViewById<TextView>(R.id.tvSubmit).hint.toString())
        // The post row gives the author, the content and a like count of "0", because its likes
        // array is empty.
        assertEquals(listOf("老司机", "第十关怎么过？", "0"), texts(list.row(0)))
        val comment = texts(list.row(1))
        // A comment row starts with its author, a "回复" label, its like count and its content.
        assertEquals(listOf("玩家一号", "回复", "0", "先跳右边的平台"), comment.take(4))
        // Replies 2 and 3 are shown inline, and the link counts all three replies whose cid is 1.
        assertTrue(comment.containsAll(listOf("谢谢，过了", "不客气", "查看全部 3 条回复")))
        // Reply 4 is only counted in the link; it is not shown inline.
        assertTrue("我再补一句" !in comment)

        // This new top-level comment, with an empty cid, is written straight into the server list,
        // so the page only shows it after a reload.
        server.list("dynamic_comments").add(JsonParser.parseString("""{"id": "5", "did": "4", "cid": "", "uid": "2", "content": "新评论"}"""))
        // Pull-to-refresh reloads the comments from the server.
        page.findViewById<SwipeRefreshLayout>(R.id.swipe).pull()
        idleUntil { rows().size == 2 }
        // The new comment comes after comment 1, in the server list's order.
        assertEquals("新评论", rows()[1].content)
    }

    @Test
    fun commentingAfterTheLoginCheckAndReplyingToACommentStoreAndShowThem() {
        open()
        // With no user signed in, the comment button opens the phone login screen instead of the
        // comment dialog.
        page.findViewById<View>(R.id.tvDiscuss).performClick()
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)

        // Once a user id is set, the same tap opens the input dialog.
        UserSession.setUserId("1")
        page.findViewById<View>(R.id.tvDiscuss).performClick()
        sendInDialog("我也卡在这里")
        idleUntil { rows().size == 2 }
        // The server stores the comment as id 5, with an empty cid (top level) and uid 1 from the
        // session.
        assertEquals(listOf("", "1", "我也卡在这里"), server.entry("dynamic_comments", "5").let { e -> listOf("cid", "uid", "content").map { e.get(it).asString } })
        // Row 2 is the new comment, below the post (row 0) and comment 1 (row 1).
        assertTrue(texts(list.row(2)).contains("我也卡在这里"))

        // The reply button on comment 1's row answers that comment, so the server stores id 6 with
        // cid 1.
        list.row(1).findViewById<View>(R.id.tvReply).performClick()
        sendInDialog("再问一下")
        // rows()[0] is comment 1, and its reply count rises from 3 to 4.
        idleUntil { rows()[0].data_num == 4 }
        assertEquals("1", server.entry("dynamic_comments", "6").get("cid").asString)
        assertTrue(texts(list.row(1)).contains("查看全部 4 条回复"))
    }

    @Test
    fun likesToggleOnTheServerAndTheRepliesPageReloadsThisOneWhenItComesBackChanged() {
        // The user is signed in before opening, so the like taps go to the server rather than to
        // login.
        UserSession.setUserId("1")
        open()
        // tvDianzan on the post row likes the post, adding uid 1 to the likes of post 4.
        list.row(0).findViewById<View>(R.id.tvDianzan).performClick()
        idleUntil { list.row(0).findViewById<TextView>(R.id.tvDianzan).text.toString() == "1" }
        assertEquals(listOf("1"), server.likes("dynamics", "4"))

        list.row(1).findViewById<View>(R.id.tvZan).performClick()
        idleUntil { list.row(1).findViewById<TextView>(R.id.tvZan).text.toString() == "1" }
        assertEquals(listOf("1"), server.likes("dynamic_comments", "1"))
        // Liking the comment leaves the post's likes unchanged.
        assertEquals(listOf("1"), server.likes("dynamics", "4"))

        // The link starts the replies page for a result, which repliesPage() picks out by request
        // code 10000.
        list.row(1).allReplies().performClick()
        val replies = page.repliesPage()
        assertEquals(PingLunErJiDetailActivity::class.java.name, replies.intent.component!!.className)
        // The replies page receives the comment bean as "data" and the post id as "dynamicId".
        assertEquals("1", (replies.intent.getSerializableExtra("data") as DynamicBean).id)
        assertEquals("4", replies.intent.getStringExtra("dynamicId"))

        // Removing the like on the server stands for a change made on the replies page.
        server.entry("dynamic_comments", "1").getAsJsonArray("likes").remove(0)
        // Returning RESULT_OK makes this page reload, so the comment's zan count drops back to 0.
        shadowOf(page).receiveResult(replies.intent, Activity.RESULT_OK, null)
        idleUntil { rows()[0].zan == 0 }
        assertEquals("0", list.row(1).findViewById<TextView>(R.id.tvZan).text.toString())
    }
}
