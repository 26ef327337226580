/*
 * Hosts AccountBuyFragment in a bare FragmentActivity against twelve on-sale deals priced 10 to
 * 120 and one sold deal. The tests read the deal ids held by the DealAdapter. Price chips, the
 * search box and the sort popup sit in the list's header row at position 0, reached through
 * header() and chip(). Each action is followed by settle until the ids match, since loads arrive
 * asynchronously. Tests cover paging with a load-more row, a failed page retried by a tap, and
 * each price range.
 */
package com.tellerel.core.fragments.accountbuy

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvonex.core.beans.Deal1
import com.google.gson.JsonParser
import com.tellerel.core.R
import com.tellerel.core.activities.BaseFragmentActivity
import com.tellerel.core.adapters.DealAdapter
import com.tellerel.core.pager.community.row
import com.tellerel.core.pager.community.settle
import com.tellerel.core.pager.community.toEnd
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountBuyFragmentTest {
    private lateinit var server: LocalServer
    private lateinit var activity: FragmentActivity
    private lateinit var list: RecyclerView

    /** Deal n costs 10 n and is the n-th put on sale; one more is sold. */
    @Before
    fun setUp() {
        val deals = (1..12).joinToString(",") {
            """{"id":"$it","type":1,"status":0,"title":"账号$it","game_name":"星海","price":"${it * 10}","time":"2024-05-${10 + it}"}"""
        }
        // The sold deal 99 has status 1 and is never expected among the ids.
        server = startServer("""{"deals": [$deals, {"id":"99","type":1,"status":1,"title":"已售","price":"5","time":"2024-06-01"}]}""")
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow makes the fragment's view exist before rev is looked up just below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, AccountBuyFragment()).commitNow()
        list = activity.findViewById(R.id.rev)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Only the deals themselves, without the header or load-more rows.
     */
    private fun ids() = (list.adapter as DealAdapter).data.map(Deal1::id)

    private fun ids(vararg n: Int) = n.map(Int::toString)

    /** [id] in the list's header, scrolled into view. */
    private fun <T : android.view.View> header(id: Int): T = list.row(0).findViewById(id)

    /**
     * Taps chip position in the revMoney list inside the header.
     */
    private fun chip(position: Int) = header<RecyclerView>(R.id.revMoney).row(position).performClick()

    @Test
    fun dealsFilterSortPageAndOpen() {
        // The default is newest first, ten per page, which gives ids 12 down to 3.
        settle { ids() == ids(12, 11, 10, 9, 8, 7, 6, 5, 4, 3) }
        list.toEnd()
        // the last page: its two deals, and no load-more row after them
        settle { ids().size == 12 && list.adapter!!.itemCount == 13 }

        chip(1)
        // Chip 1 keeps prices 10 to 50, which are deals 5 to 1.
        settle { ids() == ids(5, 4, 3, 2, 1) }
        header<TextView>(R.id.edtSearch).text = "账号1"
        // The search takes effect only after the main looper advances, so a second of idle time is
        // given.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Within 10 to 50, only 账号1 matches. Once the chip is cleared, 账号10, 账号11 and 账号12 match
        // as well.
        settle { ids() == ids(1) }
        chip(0)
        settle { ids() == ids(12, 11, 10, 1) }
        header<TextView>(R.id.edtSearch).text = ""
        settle { ids().size == 10 }

        header<TextView>(R.id.tv1).performClick()
        shadowOf(activity.application).latestPopupWindow.contentView.findViewById<TextView>(R.id.tvAccountAsc).performClick()
        // tvAccountAsc sorts by price upward, which gives deals 1 to 10, and the header label
        // becomes sortPriceAsc.
        settle { ids() == ids(1, 2, 3, 4, 5, 6, 7, 8, 9, 10) }
        assertEquals(activity.getString(R.string.sortPriceAsc), header<TextView>(R.id.tv1).text)

        // Row 2 is the second deal after the header, id 2, which opens as type 9 in
        // BaseFragmentActivity.
        list.row(2).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(BaseFragmentActivity::class.java.name, page.component!!.className)
        assertEquals(9 to "2", page.getIntExtra("type", 0) to page.getStringExtra("id"))
    }

    @Test
    fun aFailedNextPageSaysSoAndATapLoadsItAgain() {
        settle { ids().size == 10 }
        // a deal whose price the server cannot read makes the list request fail
        val broken = JsonParser.parseString("""{"id":"0","type":1,"status":0,"price":"?"}""")
        // The first ten deals are already shown, so the bad entry affects only the next page's
        // request.
        server.list("deals").add(broken)
        list.toEnd()
        // Row 11 comes after the header and ten deals, so it is the load-more row showing the
        // failure.
        settle { (list.row(11) as TextView).text == "加载失败，点击重试" }
        server.list("deals").remove(broken)
        // With the bad deal removed, the tap retries the same page and all twelve deals appear.
        list.row(11).performClick()
        settle { ids() == ids(12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1) }
    }

    @Test
    fun priceChipsCoverTheirRanges() {
        settle { ids().size == 10 }
        chip(2)
        // Chip 2 covers 60 to 100, which is deals 10 to 6. Chip 3 covers 110 and 120, which is
        // deals 12 and 11.
        settle { ids() == ids(10, 9, 8, 7, 6) }
        chip(3)
        settle { ids() == ids(12, 11) }
        chip(0)
        // Chip 0 removes the price limit, so the first ten deals return.
        settle { ids().size == 10 }
    }
}
