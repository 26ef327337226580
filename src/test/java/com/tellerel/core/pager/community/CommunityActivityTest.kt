/*
 * Robolectric tests of CommunityActivity against a local server seeded with one community, one
 * author and twelve posts. The community has one fan, two category tabs and one news item. open
 * launches the activity through openQuanzi from a host and waits for a resumed CommunityFragment,
 * and list reads that fragment's binding. The tests check the header, the news, follow toggling
 * and the collapsed title, then the category list's paging, refresh, detail launch and deletion of
 * the user's own post.
 */
package com.tellerel.core.pager.community

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvonex.core.config.AppConstants
import com.elvonex.core.config.UserSession
import com.google.gson.JsonParser
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.contentBinding
import com.tellerel.core.databinding.ActCommuinityBinding
import com.tellerel.core.databinding.FragCommunityBinding
import com.tellerel.core.pager.community.adapter.CommunityAdapter
import com.tellerel.core.startServer
import com.tellerel.core.utils.openQuanzi
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommunityActivityTest {
    private lateinit var server: LocalServer

    /**
     * Posts 1 to 12 belong to community 1 and user 2; post 12 alone has type 4.
     */
    private val posts = (1..12).joinToString(",") { """{"id":"$it","cid":"1","type":${if (it == 12) 4 else 2},"uid":"2","title":"帖子$it"}""" }

    @Before
    fun setUp() {
        // User 1 is the follower added by the follow tap and the author of the post added later.
        UserSession.setUserId("1")
        server = startServer(
            """{"communities":[{"id":"1","name":"星海","desc":"攻略和闲聊","type":1,"fans":["3"],
                "fenlei":[{"name":"全部","type":0},{"name":"攻略","type":2}],
                "news":[{"id":"7","title":"更新公告","type":"公告","content":"新地图"}]}],
               "community_users":{"2":{"name":"老司机"}},
               "community_posts":[$posts]}"""
        )
    }

    @After
    fun tearDown() = server.stop()

    private fun open(): CommunityActivity {
        val from = host()
        openQuanzi(from, "1")
        return started(from, CommunityActivity::class.java).also { activity ->
            settle { activity.supportFragmentManager.fragments.any { it is CommunityFragment && it.isResumed } }
        }
    }

    private fun CommunityActivity.list(): FragCommunityBinding {
        // This takes the first resumed CommunityFragment, and the binding is found from its swipe
        // view.
        val fragment = supportFragmentManager.fragments.filterIsInstance<CommunityFragment>().first { it.isResumed }
        return androidx.databinding.DataBindingUtil.findBinding(fragment.requireView().findViewById<View>(R.id.swipe))!!
    }

    private fun titles(list: RecyclerView) = (list.adapter as CommunityAdapter).data.map { it.title }

    @Test
    fun headerNewsTabsFollowAndOverlay() {
        val activity = open()
        val b = activity.contentBinding<ActCommuinityBinding>()
        settle { b.tvName.text == "星海" }
        // The single fan, "3", gives the count 1 人关注.
        assertTrue(texts(b.appBar).containsAll(listOf("星海", "1 人关注", "攻略和闲聊", "公告", "更新公告", "+ 关注")))
        assertEquals(listOf("全部", "攻略"), (0 until b.tabLayout.tabCount).map { b.tabLayout.getTabAt(it)!!.text })

        b.revTop.row(0).performClick()
        val news = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, news.component!!.className)
        assertEquals("更新公告", news.getStringExtra(AppConstants.TITLE))
        assertEquals(server.url + "?ct=community&ac=news&id=7", news.getStringExtra(AppConstants.URL))

        b.ivGuanzhu.performClick()
        settle { b.ivGuanzhu.text == "已关注" && b.ivGuanzhu.isEnabled }
        assertTrue("2 人关注" in texts(b.appBar))
        // Following appends the user id "1" to fans; unfollowing removes it again.
        assertEquals("""["3","1"]""", server.items("communities")[0].get("fans").toString())
        b.ivGuanzhu.performClick()
        settle { b.ivGuanzhu.text == "+ 关注" }
        assertEquals("""["3"]""", server.items("communities")[0].get("fans").toString())

        activity.findViewById<View>(R.id.comment).performClick()
        val publish = shadowOf(activity).nextStartedActivity
        assertEquals(CommunityPingLunActivity::class.java.name, publish.component!!.className)
        assertEquals("1", publish.getStringExtra("id"))
        activity.findViewById<View>(R.id.news).performClick()
        assertEquals(CommunityNewsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        assertFalse(b.titleName.isShown)
        b.appBar.setExpanded(false, false)
        // Once the bar is collapsed, the community name shows as the title.
        settle { b.titleName.isShown }
        assertEquals("星海", b.titleName.text)
    }

    @Test
    fun categoryPostsRefreshLoadMoreOpenAndDelete() {
        val activity = open()
        val list = activity.list()
        settle { titles(list.rev).size == 10 }
        // The first page holds ten posts, newest id first: 帖子12 down to 帖子3. Post 12 still shows
        // its title despite type 4.
        assertEquals((12 downTo 3).map { "帖子$it" }, titles(list.rev))
        assertTrue("帖子12" in texts(list.rev))

        list.rev.toEnd()
        settle { titles(list.rev).size == 12 }
        // the last page: the load-more row is gone, nothing more is asked for
        settle()
        // Twelve rows for twelve posts means no load-more row remains.
        assertEquals(12, list.rev.adapter!!.itemCount)

        // A post by user 1 is added straight to the server's list, so it can only appear after the
        // pull.
        server.list("community_posts").add(JsonParser.parseString("""{"id":"13","cid":"1","type":2,"uid":"1","title":"我的新帖"}"""))
        list.swipe.pull()
        settle { titles(list.rev).firstOrNull() == "我的新帖" }

        list.rev.row(1).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(CommunityDetailActivity::class.java.name, detail.component!!.className)
        // Row 1 is 帖子12 because row 0 is now the new post. The title passed on is the community's
        // name.
        assertEquals("12", detail.getStringExtra("id"))
        assertEquals("星海", detail.getStringExtra("title"))

        // only one's own post offers the delete button
        assertFalse(list.rev.row(1).findViewById<View>(R.id.delect).isShown)
        // Row 0 is user 1's own post. Confirming deletes it on the server, and the list then
        // starts with 帖子12 again.
        list.rev.row(0).findViewById<View>(R.id.delect).performClick()
        tapInDialog(R.id.tvSure)
        settle { titles(list.rev).firstOrNull() == "帖子12" }
        assertFalse(server.items("community_posts").any { it.text("id") == "13" })
    }
}
