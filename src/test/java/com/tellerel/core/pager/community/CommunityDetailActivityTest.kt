/*
 * Robolectric tests of CommunityDetailActivity against a local server holding two posts by user 2
 * and twelve replies to post 5. open starts the activity for a post id with 星海 as the title, and
 * returns its binding once the post data is bound. The first test walks the image post through its
 * text, images, tags, paged replies, likes, a comment and a reply to a reply, then reopens the
 * post to read them back. The second test checks a video post.
 */
package com.tellerel.core.pager.community

import android.widget.TextView
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import androidx.databinding.DataBindingUtil
import com.tellerel.core.databinding.CommunityDetailBinding
import com.tellerel.core.pager.community.adapter.CommunityPingLunAdapter
import com.tellerel.core.startServer
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CommunityDetailActivityTest {
    private lateinit var server: LocalServer

    /**
     * These are replies 1 to 12 to post 5, all by user 2.
     */
    private val replies = (1..12).joinToString(",") { """{"id":"$it","pid":"5","uid":"2","content":"回复$it"}""" }

    @Before
    fun setUp() {
        UserSession.setUserId("1")
        server = startServer(
            """{"community_users":{"2":{"name":"老司机"}},
               "community_posts":[
                 {"id":"5","cid":"1","type":2,"uid":"2","title":"开荒心得","content":"<p>先做主线，再做<b>日常</b></p>",
                  "image":["http://127.0.0.1:9/a.png","http://127.0.0.1:9/b.png","http://127.0.0.1:9/c.png"],"isBest":"1"},
                 {"id":"6","cid":"1","type":2,"uid":"2","title":"实况","video":"http://127.0.0.1:9/v.mp4",
                  "image":["http://127.0.0.1:9/cover.png"],"isJiajing":"1"}],
               "community_replies":[$replies]}"""
        )
    }

    @After
    fun tearDown() = server.stop()

    private fun open(id: String): CommunityDetailBinding {
        val from = host()
        CommunityDetailActivity.start(from, id, "星海")
        // LoadSir wraps the content, so the binding is found from one of its views
        val b = DataBindingUtil.findBinding<CommunityDetailBinding>(started(from, CommunityDetailActivity::class.java).findViewById(R.id.title))!!
        // b.data is set once the post has loaded.
        settle { b.data != null }
        return b
    }

    private fun CommunityDetailBinding.replies() = (revPingLun.adapter as CommunityPingLunAdapter).data

    @Test
    fun postRepliesLikesCommentAndReply() {
        val b = open("5")
        // The title is the one passed to start, not the post's own title.
        assertEquals("星海", b.title.text)
        // The HTML content is shown as plain text.
        assertEquals("先做主线，再做日常", b.tvDetail.text.toString().trim())
        assertTrue(b.rev.isShown)
        assertEquals(3, b.rev.adapter!!.itemCount)
        assertFalse(b.video.isShown)
        // Post 5 has isBest 1 and shows 置顶 in the first tag, while the second tag stays hidden.
        assertEquals("置顶", b.tvTag1.text)
        assertFalse(b.tvTag2.isShown)
        // the second page of replies loads at the end of the first
        settle { b.replies().size == 12 }
        assertTrue(texts(b.revPingLun).containsAll(listOf("老司机", "回复12", "回复3")))

        b.tvZan.performClick()
        settle { b.tvZan.text == "赞 1" && b.tvZan.isEnabled }
        assertTrue(b.tvZan.isSelected)
        // User 1's like is stored in the post's likes.
        assertEquals("""["1"]""", server.items("community_posts")[0].get("likes").toString())

        // Row 0 is reply 12, the newest, as the stored likes checked below show.
        val like = b.revPingLun.row(0).findViewById<TextView>(R.id.tvZan)
        like.performClick()
        settle { b.revPingLun.row(0).findViewById<TextView>(R.id.tvZan).text == "赞 1" }
        assertEquals("""["1"]""", server.items("community_replies").first { it.text("id") == "12" }.get("likes").toString())

        b.tvComment.performClick()
        sendInDialog("写得好")
        settle { server.items("community_replies").any { it.text("content") == "写得好" } && ShadowToast.getTextOfLatestToast() == "回复成功" }
        // the comment goes to the post's author
        assertEquals("2", server.items("community_replies").first { it.text("content") == "写得好" }.text("to_uid"))
        // Row 1 is reply 11, written by user 2, so the reply names 老司机 as its target.
        b.revPingLun.row(1).findViewById<TextView>(R.id.back).performClick()
        sendInDialog("同意")
        settle { server.items("community_replies").any { it.text("content") == "同意" } }
        val reply = server.items("community_replies").first { it.text("content") == "同意" }
        assertEquals(listOf("5", "2", "老司机"), listOf(reply.text("pid"), reply.text("to_uid"), reply.text("to_name")))

        // what was sent shows when the replies load again
        val again = open("5")
        settle { again.replies().size >= 2 }
        // Replies load newest first, and the loaded content of the reply to a reply carries its
        // 回复@老司机： prefix.
        assertEquals(listOf("回复@老司机：同意", "写得好"), again.replies().take(2).map { it.content })
    }

    @Test
    fun aVideoPostShowsThePlayerInsteadOfImages() {
        val b = open("6")
        assertTrue(b.video.isShown)
        assertFalse(b.rev.isShown)
        // Post 6 has isJiajing 1, so the second tag shows and the first tag reads 精华.
        assertTrue(b.tvTag2.isShown)
        assertEquals("精华", b.tvTag1.text)
    }
}
