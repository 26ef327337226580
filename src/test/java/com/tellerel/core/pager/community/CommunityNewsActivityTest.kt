/*
 * Robolectric test of the community news screen, started from a plain host activity against a
 * local server seeded with posts and replies. On the first tab it checks that a reply addressed to
 * user "1" shows with its sender's name and its post's title. It checks that user 1's own reply is
 * not shown, and that answering through the input dialog stores a new reply. On the second tab it
 * checks that only user 1's posts are listed, and that deleting one after confirming removes it
 * from the list and from the server.
 */
package com.tellerel.core.pager.community

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.contentBinding
import com.tellerel.core.databinding.ActCommunityNewsBinding
import com.tellerel.core.pager.community.adapter.CommunityAdapter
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

@RunWith(RobolectricTestRunner::class)
class CommunityNewsActivityTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        UserSession.setUserId("1")
        // User "2" has a name. Posts 1 and 2 belong to user "1" and post 3 to user "2". Reply 1
        // goes from user 2 to user 1 on post 1, and reply 2 from user 1 to user 2 on post 3.
        server = startServer(
            """{"community_users":{"2":{"name":"老司机"}},
               "community_posts":[{"id":"1","cid":"1","type":2,"uid":"1","title":"我的帖子A"},
                 {"id":"2","cid":"1","type":2,"uid":"1","title":"我的帖子B"},{"id":"3","cid":"1","type":2,"uid":"2","title":"别人的"}],
               "community_replies":[{"id":"1","pid":"1","uid":"2","to_uid":"1","content":"写得不错"},
                 {"id":"2","pid":"3","uid":"1","to_uid":"2","content":"我的回复"}]}"""
        )
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun messagesWithReplyAndMyPostsWithDelete() {
        val from = host()
        CommunityNewsActivity.start(from)
        val activity = started(from, CommunityNewsActivity::class.java)
        val b = activity.contentBinding<ActCommunityNewsBinding>()
        assertEquals(listOf("互动消息", "我的帖子"), (0 until b.tabLayout.tabCount).map { b.tabLayout.getTabAt(it)!!.text })
        settle { "写得不错" in texts(b.viewpager) }
        assertTrue(texts(b.viewpager).containsAll(listOf("老司机", "我的帖子A")))
        assertFalse("我的回复" in texts(b.viewpager))

        val messages = activity.supportFragmentManager.fragments.first { it is CommunityNewsFragment }.requireView()
        messages.findViewById<RecyclerView>(R.id.rev).row(0).findViewById<View>(R.id.back).performClick()
        sendInDialog("谢谢")
        settle { server.items("community_replies").any { it.text("content") == "谢谢" } }
        val reply = server.items("community_replies").first { it.text("content") == "谢谢" }
        // The answer goes under post 1 and to user "2", the author of the reply being answered.
        assertEquals(listOf("1", "2"), listOf(reply.text("pid"), reply.text("to_uid")))

        b.viewpager.setCurrentItem(1, false)
        // Waits until the second tab's fragment is resumed before its list is read.
        settle { activity.supportFragmentManager.fragments.any { it is CommunityListFragment && it.isResumed } }
        val mine = activity.supportFragmentManager.fragments.first { it is CommunityListFragment }.requireView().findViewById<RecyclerView>(R.id.rev)
        val titles = { (mine.adapter as CommunityAdapter).data.map { it.title } }
        // Post 2 comes before post 1. Post 3, written by user "2", is absent.
        settle { titles() == listOf("我的帖子B", "我的帖子A") }
        // Row 0 is post 2, so after the confirmation only 我的帖子A remains and the server no longer
        // holds id "2".
        mine.row(0).findViewById<View>(R.id.delect).performClick()
        tapInDialog(R.id.tvSure)
        settle { titles() == listOf("我的帖子A") }
        assertFalse(server.items("community_posts").any { it.text("id") == "2" })
    }
}
