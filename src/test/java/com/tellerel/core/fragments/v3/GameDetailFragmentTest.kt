/*
 * Exercises GameDetailActivity1 and its detail and comment fragments against a local server seeded
 * with two games and four comments, three of them on game 1. open builds the launch intent through
 * GameDetailActivity1.start and then starts the activity from that intent. The tests cover the
 * banner's video header, the welfare text and its placeholder, the games-like-it list, and the
 * two-comment preview with likes and per-row icon tints. They also cover the comments tab and
 * comment detail, reloading after returning from another game's page, and leaving before the loads
 * answer.
 */
package com.tellerel.core.fragments.v3

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvonex.core.beans.Pinglun
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.activities.CommentDetailActivity
import com.tellerel.core.activities.GameDetailActivity1
import com.tellerel.core.crashes
import com.tellerel.core.idleUntil
import com.tellerel.core.idleUntilQuiet
import com.tellerel.core.startServer
import com.tellerel.core.utils.SampleCoverVideo
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameDetailFragmentTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        UserSession.setUserId("7")
        // Four replies make up c1's son_list, more than the preview shows.
        val replies = (1..4).joinToString { """{"user_name": "回复者$it", "beihuifu_user_name": "", "content": "好$it"}""" }
        server = startServer(
            """{"games": [
              {"id": "1", "name": "星海", "imgs": ["", ""], "video_url": "http://video/1.mp4", "video_pic": "",
               "content": "星海的简介", "fuli": "首充双倍\rVIP礼包", "like": ["2"]},
              {"id": "2", "name": "方块", "imgs": [""], "content": "方块的简介", "like": []}],
             "game_comments": [
              {"id": "c1", "gid": "1", "user_name": "甲", "point": "4", "images": ["file:/img1.png", "file:/img2.png"], "content": "第一条", "son_list": [$replies], "likers": []},
              {"id": "c2", "gid": "1", "user_name": "乙", "color": ["#FF5D5D", "#2F7CF6"], "content": "第二条", "likers": ["8"]},
              {"id": "c3", "gid": "1", "user_name": "丙", "content": "第三条", "likers": []},
              {"id": "c4", "gid": "2", "user_name": "丁", "content": "别的游戏", "likers": []}]}"""
        )
    }

    @After
    fun tearDown() = server.stop()

    private fun open(gid: String): GameDetailActivity1 {
        // start needs a context, which a plain FragmentActivity supplies; started() then returns
        // the intent it fired.
        GameDetailActivity1.start(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), gid)
        val activity = Robolectric.buildActivity(GameDetailActivity1::class.java, started()).setup().get()
        settle()
        return activity
    }

    /**
     * Reads a comment's stored liker uids from the server store.
     */
    private fun likers(id: String) = server.list("game_comments").map { it.asJsonObject }
        .first { it.get("id").asString == id }.getAsJsonArray("likers").map { it.asString }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Index 0 of compoundDrawables is the left drawable, the like icon.
     */
    private fun View.zanIcon() = findViewById<TextView>(R.id.tvZan).compoundDrawables[0]

    @Test
    fun detailShowsImagesVideoSummaryWelfareAndOpensAGameLikeIt() {
        val activity = open("1")
        val banner = activity.findViewById<RecyclerView>(R.id.banner)
        idleUntil { banner.adapter != null }
        val images = banner.adapter as BaseQuickAdapter<*, *>
        assertEquals(2, images.data.size)
        assertTrue(images.hasHeaderLayout())
        // Game 1 has a video_url, so the banner gets a header holding a SampleCoverVideo.
        assertNotNull(banner.row(0).findViewById<SampleCoverVideo>(R.id.scv)) // the video header
        assertEquals("星海的简介", activity.window.decorView.text(R.id.summary))
        // The "\r" in the stored welfare text is shown as a newline.
        assertEquals("首充双倍\nVIP礼包", activity.window.decorView.text(R.id.tvFuli))
        // The welfare placeholder stays hidden while welfare text exists.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.weal).visibility)

        // Row 0 of the games-like-it list is game 2, from game 1's like array; opening it stores
        // "2" as the game id.
        activity.findViewById<RecyclerView>(R.id.like).row(0).performClick()
        assertEquals(GameDetailActivity1::class.java.name, started()!!.component!!.className)
        assertEquals("2", UserSession.gameId())
    }

    @Test
    fun withoutVideoOrWelfareTheBannerHasNoHeaderAndThePlaceholderShows() {
        val activity = open("2")
        val banner = activity.findViewById<RecyclerView>(R.id.banner)
        idleUntil { banner.adapter != null }
        // Game 2 has no video and no welfare text, so the banner has no header, tvFuli is gone and
        // the placeholder shows.
        assertFalse((banner.adapter as BaseQuickAdapter<*, *>).hasHeaderLayout())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvFuli).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.weal).visibility)
    }

    @Test
    fun thePreviewShowsTwoCommentsAndALikeTogglesOnTheServerAndOnScreen() {
        val activity = open("1")
        val comments = activity.findViewById<RecyclerView>(R.id.pinglun)
        idleUntil { (comments.adapter?.itemCount ?: 0) > 0 }
        settle()
        // The preview shows two of game 1's three comments, and the show-all link is visible.
        assertEquals(2, comments.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvPingLunAll).visibility)
        val first = comments.row(0)
        // The first comment's reply list shows three of its four replies.
        assertEquals(3, first.findViewById<RecyclerView>(R.id.rvPingLun).adapter!!.itemCount)
        assertEquals("1", comments.row(1).text(R.id.tvZan))

        first.findViewById<View>(R.id.tvZan).performClick()
        idleUntil { comments.row(0).text(R.id.tvZan) == "1" }
        assertEquals(listOf("7"), likers("c1"))
        // The icons must not share a constant state, so tinting one row's icon for a like does not
        // also tint the other row's.
        assertNotSame(comments.row(0).zanIcon().constantState, comments.row(1).zanIcon().constantState) // own tints
        comments.row(0).findViewById<View>(R.id.tvZan).performClick()
        idleUntil { comments.row(0).text(R.id.tvZan) == "0" }
        assertEquals(emptyList<String>(), likers("c1"))
        // Rebinding after each like must not stack another divider decoration.
        assertEquals(1, comments.row(0).findViewById<RecyclerView>(R.id.rvList).itemDecorationCount) // one divider after rebinds
        comments.row(0).findViewById<View>(R.id.tvPingLunAll).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        // The show-all link passes the comment with its full list of four replies.
        assertEquals(4, (started()!!.getSerializableExtra("data") as Pinglun).son_list!!.size)
    }

    @Test
    fun backFromAnotherGamesPageThisPageReloadsItsOwnComments() {
        GameDetailActivity1.start(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), "1")
        // Kept as a controller so its lifecycle can be driven by hand.
        val first = Robolectric.buildActivity(GameDetailActivity1::class.java, started()).setup()
        val comments = first.get().findViewById<RecyclerView>(R.id.pinglun)
        idleUntilQuiet() // the detail (with its games like it) and the comments
        // Opens game 2's page on top of this one.
        first.get().findViewById<RecyclerView>(R.id.like).row(0).performClick() // game 2's page
        first.pause().stop()
        val second = Robolectric.buildActivity(GameDetailActivity1::class.java, started()).setup()
        idleUntilQuiet()
        second.pause().stop().destroy()
        // On return the page reloads comments and must show game 1's first two, not comment c4
        // from game 2.
        first.restart().resume()
        idleUntilQuiet()
        assertEquals(listOf("第一条", "第二条"), (comments.adapter as BaseQuickAdapter<*, *>).data.map { (it as Pinglun).content })
    }

    @Test
    fun leavingThePageBeforeItsLoadsAnswerLetsTheAnswersGoBy() {
        GameDetailActivity1.start(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), "1")
        assertEquals(emptyList<Throwable>(), crashes {
            // Holding the store's lock keeps the server from answering until the activity is
            // destroyed; any crash from the late answers fails the test.
            synchronized(server.store) { // the server answers once the page is gone
                Robolectric.buildActivity(GameDetailActivity1::class.java, started()).setup().pause().stop().destroy()
            }
            idleUntilQuiet()
        })
    }

    @Test
    fun allCommentsSelectsTheCommentsTabWhichLikesAndOpensACommentsDetail() {
        val activity = open("1")
        activity.findViewById<View>(R.id.tvPingLunAll).performClick()
        settle()
        // The show-all link switches the pager to item 1, the comments tab.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.pager).currentItem)
        val fragment = activity.supportFragmentManager.fragments.first { it is CommentFragment }
        val list = fragment.requireView() as RecyclerView
        // The tab lists all three of game 1's comments; c4 belongs to game 2 and is left out.
        idleUntil { (list.adapter?.itemCount ?: 0) == 3 }
        settle()
        assertEquals("第三条", list.row(2).text(R.id.tvContent))

        list.row(2).findViewById<View>(R.id.tvZan).performClick()
        idleUntil { list.row(2).text(R.id.tvZan) == "1" }
        assertEquals(listOf("7"), likers("c3"))
        assertNotSame(list.row(2).zanIcon().constantState, list.row(1).zanIcon().constantState)

        // Row 0 is c1, which carries all four replies into the started page.
        list.row(0).findViewById<View>(R.id.tvPingLunAll).performClick()
        assertEquals(4, (started()!!.getSerializableExtra("data") as Pinglun).son_list!!.size)

        // Tapping a comment's content area opens CommentDetailActivity with that comment, c2.
        list.row(1).findViewById<View>(R.id.contentArea).performClick()
        val detail = started()!!
        assertEquals(CommentDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("c2", (detail.getSerializableExtra("data") as Pinglun).id)
    }
}
