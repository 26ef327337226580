/*
 * Opens the live room, switches it to the ranking tab and reads the ranking back as one flat list
 * of row texts. Before each test, the IM manager is reset and a local server is started from
 * ROOM_JSON; the server is stopped afterwards, so rank rows and group state do not carry over
 * between tests. The test checks three things: the default ranking, the switch to the second
 * ranking type through btn2, and a refresh that picks up a rank row added to the server's
 * live_ranks list while the page is open.
 */
package com.tellerel.core.fragments.live

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonParser
import com.tellerel.core.R
import com.tellerel.core.activities.live.LiveActivity
import com.tellerel.core.activities.live.ROOM_JSON
import com.tellerel.core.activities.live.idleUntil
import com.tellerel.core.activities.live.binding
import com.tellerel.core.activities.live.layOut
import com.tellerel.core.activities.live.openRoom
import com.tellerel.core.databinding.FragmentLivePaiHangBinding
import com.tellerel.core.startServer
import com.tencent.imsdk.v2.V2TIMManager
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LivePaiHangFragmentTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        // The IM manager is a process-wide singleton, so it is reset before the server starts to
        // clear groups and logins left by an earlier test.
        V2TIMManager.getInstance().reset()
        server = startServer(ROOM_JSON)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Returns null until the view pager has created the ranking fragment and its view, which is
     * why callers poll it inside idleUntil.
     */
    private fun LiveActivity.rankView(): View? = supportFragmentManager.fragments.firstOrNull { it is LivePaiHangFragment }?.view

    /** The ranking's rows as texts: place, name, value. */
    private fun LiveActivity.ranks(): List<String> {
        // Returns an empty list while the fragment or its list is not there yet, so the size
        // checks inside idleUntil keep waiting instead of throwing.
        val list = rankView()?.findViewById<RecyclerView>(R.id.rev) ?: return emptyList()
        // A RecyclerView attaches its row views only during a layout pass, so the list is laid out
        // before its children are read.
        layOut(list)
        // Flattens every TextView of every attached row in order: two rows of place, name and
        // value give six strings, such as "01", a name, "90", "02", a name, "20".
        return (0 until list.childCount).mapNotNull { list.getChildAt(it) as? ViewGroup }
            .flatMap { row -> (0 until row.childCount).mapNotNull { (row.getChildAt(it) as? TextView)?.text?.toString() } }
    }

    @Test
    fun rankingShowsTheRoomsRowsSwitchesTypeAndRefreshes() {
        val activity = openRoom()
        // Tab index 1 holds the ranking page.
        activity.binding().tabLayout.getTabAt(1)!!.select()
        idleUntil {
            // The pager is laid out on each poll so that it creates the fragment for the page just
            // selected.
            layOut(activity.binding().viewpage)
            activity.rankView() != null
        }
        // Six texts means both rows of three are bound.
        idleUntil { activity.ranks().size == 6 }
        assertEquals(listOf("01", "小红", "90", "02", "小明", "20"), activity.ranks())
        // btn2 switches to the other ranking type, which has a single row worth 3200.
        activity.rankView()!!.findViewById<View>(R.id.btn2).performClick()
        idleUntil { activity.ranks() == listOf("01", "小明", "3200") }
        // The new row has type "2", the type btn2 selected, so after the refresh it ranks first
        // with 5000, above the existing 3200.
        server.list("live_ranks").add(JsonParser.parseString("""{"room_id": "room1", "type": "2", "uid": "8", "pet_name": "小红", "num": 5000}"""))
        val swipe = DataBindingUtil.getBinding<FragmentLivePaiHangBinding>(activity.rankView()!!)!!.include.swipe
        // The refresh listener is read from the private mListener field and called directly, which
        // triggers the same reload as a pull gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { activity.ranks() == listOf("01", "小红", "5000", "02", "小明", "3200") }
    }
}
