/*
 * Exercises the cloud game banner in CloudGameActivity against two seeded games. The first has a
 * gid, a tip and four tags. The second has style 0 and an empty gid, tip and tag list. page()
 * reaches the banner's ViewPager2, waits for both items, moves to one item and returns that item's
 * data binding. The test then checks the play and download controls, the tag colors, the started
 * intents, and the player recorded on the server.
 */
package com.tellerel.core.activities.weal

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.GameDetailActivity1
import com.tellerel.core.activities.weal.cloud.CloudGameActivity
import com.tellerel.core.databinding.CloudGameBinding
import com.tellerel.core.databinding.CloudGameItemBinding
import com.tellerel.core.contentBinding
import com.tellerel.core.pager.community.items
import com.tellerel.core.pager.community.row
import com.tellerel.core.pager.community.settle
import com.tellerel.core.startServer
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CloudGameActivityTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        // User 1 is the id that playing is expected to write into the game's player field.
        UserSession.setUserId("1")
        server = startServer(
            """{"cloud_games": [
            {"id": "1", "name": "星海", "url": "?ct=cloud&ac=game&id=1", "gid": "7", "tishi": "限时 30 分钟", "style": 1, "biaoqian": ["a", "b", "c", "d"]},
            {"id": "2", "name": "方块", "url": "?ct=cloud&ac=game&id=2", "gid": "", "tishi": "", "style": 0, "biaoqian": []}]}"""
        )
    }

    @After
    fun tearDown() = server.stop()

    private fun CloudGameBinding.page(position: Int): CloudGameItemBinding {
        // The banner's first child is the ViewPager2, and the pager's first child is its inner
        // RecyclerView.
        val pager = banner.getChildAt(0) as ViewPager2
        // Without this wait, setCurrentItem could target an item the adapter does not have yet.
        settle { pager.adapter?.itemCount == 2 }
        pager.setCurrentItem(position, false)
        // The row at the position is a data-bound item, so getBinding returns its
        // CloudGameItemBinding.
        return DataBindingUtil.getBinding((pager.getChildAt(0) as RecyclerView).row(position))!!
    }

    @Test
    fun cloudGamesPlayAndDownload() {
        val activity = Robolectric.buildActivity(CloudGameActivity::class.java).setup().get()
        val b = activity.contentBinding<CloudGameBinding>()
        val free = b.page(0)
        // The first game (style 1, gid 7, with a tip) is expected playable, showing 云玩 with its
        // tips and download row visible.
        assertEquals("云玩", free.tvPlay.text)
        assertTrue(free.linPaly.isEnabled && free.linTips.visibility == View.VISIBLE && free.linDown.visibility == View.VISIBLE)
        // tags: bq9, bq8, then bq6 from the third on
        val colors = (0 until 4).map { (free.revBq.row(it) as TextView).currentTextColor }
        // Four tags test the rule past the second: positions 2 and 3 both get bq6.
        assertEquals(listOf(R.color.bq9, R.color.bq8, R.color.bq6, R.color.bq6).map { ContextCompat.getColor(activity, it) }, colors)

        // Download opens the game detail page and stores gid 7 as the session's game id.
        free.linDown.performClick()
        assertEquals(GameDetailActivity1::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("7", UserSession.gameId())

        free.linPaly.performClick()
        // The browser start is awaited because it comes after the play request, which also records
        // user 1 as the player.
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, page.component!!.className)
        assertEquals("星海", page.getStringExtra("title"))
        // The relative url "?ct=cloud&ac=game&id=1" is appended to server.url after a slash.
        assertEquals(server.url + "/?ct=cloud&ac=game&id=1", page.getStringExtra("url"))
        assertEquals("1", server.items("cloud_games")[0].get("player").asString)

        // a taken game cannot be played, and has no game page to download
        val taken = b.page(1)
        // The second game is also expected to hide the tips row, since its tishi is empty.
        assertEquals("已占用", taken.tvPlay.text)
        assertFalse(taken.linPaly.isEnabled)
        assertEquals(View.GONE, taken.linDown.visibility)
        assertEquals(View.GONE, taken.linTips.visibility)
    }
}
