/*
 * Robolectric tests of the community list screen, run against a local server seeded with twelve
 * type-1 communities named 圈子1 to 圈子12 and one type-2 community named 农场. Each test waits for the
 * first page of ten rows and then searches. It then checks the names in the adapter's data. Last,
 * it runs followAndOpenFirst, which checks that the server's fan list holds user "1" and that the
 * started CommunityActivity got that community's id.
 */
package com.tellerel.core.pager.community

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.databinding.ActCommonitylistBinding
import com.tellerel.core.pager.community.adapter.CommunityListAdapter
import com.tellerel.core.startServer
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommunityListTest {
    private lateinit var server: LocalServer

    /**
     * Twelve objects with ids "1" to "12", joined with commas so setUp can splice them into the
     * array ahead of the type-2 entry.
     */
    private val communities = (1..12).joinToString(",") { """{"id":"$it","name":"圈子$it","type":1}""" }

    @Before
    fun setUp() {
        // The fan list checked in followAndOpenFirst must hold exactly this id.
        UserSession.setUserId("1")
        server = startServer("""{"communities":[$communities,{"id":"13","name":"农场","type":2}]}""")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Reads the adapter's data rather than the views, so loaded rows that are off screen are
     * counted too.
     */
    private fun ActCommonitylistBinding.names() = (rev.adapter as CommunityListAdapter).data.map { it.name }

    /** Follows the first row's community, then opens it from [activity]. */
    private fun ActCommonitylistBinding.followAndOpenFirst(activity: Activity) {
        rev.row(0).findViewById<View>(R.id.ivGuanzhu).performClick()
        settle { "已关注" in texts(rev) }
        // The server record is found by the row's name, because the row order need not match the
        // seeded order.
        assertEquals("""["1"]""", server.items("communities").first { it.text("name") == names()[0] }.get("fans").toString())
        rev.row(0).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(CommunityActivity::class.java.name, page.component!!.className)
        assertEquals(server.items("communities").first { it.text("name") == names()[0] }.text("id"), page.getStringExtra("id"))
    }

    @Test
    fun listSearchFollowAndOpen() {
        val activity = Robolectric.buildActivity(CommunityListActivity::class.java).setup().get()
        val b = DataBindingUtil.findBinding<ActCommonitylistBinding>(activity.findViewById(R.id.swipe))!!
        settle { b.names().size == 10 }
        b.edittext.setText("农场")
        b.edittext.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // the search's last page: no page of the whole list follows its results
        settle { b.names() == listOf("农场") && b.rev.adapter!!.itemCount == 1 }
        b.followAndOpenFirst(activity)
    }

    @Test
    fun typedListSearchesFromTheFirstPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CommunityListFragment2.newInstance(0)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val b = DataBindingUtil.findBinding<ActCommonitylistBinding>(fragment.requireView())!!
        settle { b.names().size == 10 }
        b.rev.toEnd()
        // Scrolling to the tenth row loads the second page: 10 + 2 = 12, the count of type-1
        // communities.
        settle { b.names().size == 12 }
        b.edittext.setText("圈子1")
        b.search.performClick()
        // Of the twelve names, only 圈子1, 圈子10, 圈子11 and 圈子12 contain the query. The list holds
        // exactly these, so the search replaced the loaded rows instead of adding to them.
        settle { b.names() == listOf("圈子1", "圈子10", "圈子11", "圈子12") }
        b.followAndOpenFirst(activity)
    }
}
