/*
 * Robolectric tests for the replies page of comment 1, reached the way a user reaches it. open()
 * starts post 4's comments page, taps comment 1's "all replies" link and builds the replies page
 * from the intent that link started. Every test runs as user 1, set in setUp, so comment, reply
 * and like taps go straight to the server. reply() splits a reply's text from the part covered by
 * a ClickableSpan, which is the name being answered. The tests then check the title count, the
 * rows and what the server stored.
 */
package com.tellerel.core.activities

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvonex.core.beans.DynamicBean
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.idleUntil
import com.tellerel.core.pager.community.host
import com.tellerel.core.pager.community.row
import com.tellerel.core.pager.community.sendInDialog
import com.tellerel.core.pager.community.settle
import com.tellerel.core.pager.community.texts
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PingLunErJiDetailActivityTest {
    private lateinit var server: LocalServer
    private lateinit var page: PingLunErJiDetailActivity
    private lateinit var list: RecyclerView

    @Before
    fun setUp() {
        // Setting the user here means no tap in these tests is turned aside to the login screen.
        UserSession.setUserId("1")
        server = startServer(COMMENTS_DATA)
    }

    @After
    fun tearDown() = server.stop()

    /** Comment 1's replies, opened from its "all replies" link on post 4's comments page. */
    private fun open() {
        val from = host()
        PingLunDetailActivity.start(from, DynamicBean(id = "4", pet_name = "老司机"))
        // The comments page is built from the intent that start() issued from the host screen.
        val comments = Robolectric.buildActivity(PingLunDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val commentList = comments.findViewById<RecyclerView>(R.id.rvList1)
        // itemCount includes the post header, so 2 means the header plus comment 1.
        idleUntil { commentList.adapter!!.itemCount == 2 }
        commentList.row(1).allReplies().performClick()
        // Building from the started intent gives the replies page the same "data" and "dynamicId"
        // extras that the comments page sent.
        page = Robolectric.buildActivity(PingLunErJiDetailActivity::class.java, comments.repliesPage().intent).setup().get()
        list = page.findViewById(R.id.rvList1)
        idleUntil { rows().isNotEmpty() }
        settle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun rows() = (list.adapter as BaseQuickAdapter<DynamicBean, *>).data

    private fun title() = page.findViewById<TextView>(R.id.tvTitle).text.toString()

    /** The text of reply row [position], and the part of it that is bold (the name it answers). */
    private fun reply(position: Int): Pair<String, String> {
        // The cast fails if the content is not a Spanned.
        val text = list.row(position).findViewById<TextView>(R.id.tvContent).text as Spanned
        // With no span the result is "", and with several spans joinToString joins them with ", ".
        val bold = text.getSpans(0, text.length, ClickableSpan::class.java)
            .joinToString { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }
        return text.toString() to bold
    }

    @Test
    fun theCommentIsOnTopOfItsRepliesTitledWithTheirCountAndTheAnsweredNameIsBold() {
        open()
        // The title counts the three replies whose cid is 1.
        assertEquals("3条评论", title())
        // Row 0 is comment 1 itself, showing its author, content and like count.
        assertEquals(listOf("玩家一号", "先跳右边的平台", "0"), texts(list.row(0)))
        assertEquals("回复：玩家一号", page.findViewById<TextView>(R.id.tvSubmit).hint.toString())
        // Reply 2 has an empty rid, so it is shown as bare text.
        assertEquals("谢谢，过了" to "", reply(1))
        // Reply 3 has rid 2, whose author is 老司机, so his name is put in front and covered by the
        // span.
        assertEquals("老司机不客气" to "老司机", reply(2))
        // 老司机 answering himself: the bare text, nothing bold.
        assertEquals("我再补一句" to "", reply(3))
    }

    @Test
    fun commentingAndReplyingToAReplyStoreThemAndShowThem() {
        open()
        // The comment button here answers comment 1 itself: the server stores id 5 with did 4, cid
        // 1 and an empty rid.
        page.findViewById<View>(R.id.tvDiscuss).performClick()
        sendInDialog("学到了")
        idleUntil { title() == "4条评论" }
        server.entry("dynamic_comments", "5").let { assertEquals(listOf("4", "1", ""), listOf("did", "cid", "rid").map { k -> it.get(k).asString }) }
        // The new reply lands at row 4, after the header and the three earlier replies.
        assertEquals("学到了" to "", reply(4))

        // Tapping a reply row answers that reply, so the stored reply has rid 2 and shows 老司机, the
        // author of reply 2.
        list.row(1).performClick()
        sendInDialog("不谢")
        idleUntil { title() == "5条评论" }
        assertEquals("2", server.entry("dynamic_comments", "6").get("rid").asString)
        assertEquals("老司机不谢" to "老司机", reply(5))
    }

    @Test
    fun likesToggleOnTheServerAndClosingTellsTheCommentsPageOnlyWhenSomethingWasLiked() {
        open()
        page.findViewById<View>(R.id.close).performClick()
        // Closing without liking anything returns RESULT_CANCELED, so the comments page does not
        // reload.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)

        // A second open() builds a new comments page and a new replies page.
        open()
        // Row 1 is reply 2 and row 0 is comment 1; each like is stored under its own entry.
        list.row(1).findViewById<View>(R.id.tvZan).performClick()
        idleUntil { list.row(1).findViewById<TextView>(R.id.tvZan).text.toString() == "1" }
        assertEquals(listOf("1"), server.likes("dynamic_comments", "2"))
        list.row(0).findViewById<View>(R.id.tvZan).performClick()
        idleUntil { list.row(0).findViewById<TextView>(R.id.tvZan).text.toString() == "1" }
        assertEquals(listOf("1"), server.likes("dynamic_comments", "1"))

        page.findViewById<View>(R.id.close).performClick()
        assertTrue(page.isFinishing)
        // After a like, closing returns RESULT_OK, which the comments page treats as a reason to
        // reload.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }
}
