/*
 * Tests ShareHistoryNewActivity, a list of invited friends with a sheet for sending part of a
 * share balance. The server is seeded so that user 1 has share_money 1 and twelve friends. open()
 * waits for the first load and the bound info, and sheet() opens the first friend's send dialog
 * with an amount typed in. Tests press the dialog's add, minus and send buttons. They then check
 * the toasts, the friend's row, the header, the stored balance, share_records, and the record
 * page.
 */
package com.tellerel.core.activities.weal

import android.widget.EditText
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.activities.weal.share.ShareHistoryNewActivity
import com.tellerel.core.activities.weal.share.ShareRecordActivity
import com.tellerel.core.contentBinding
import com.tellerel.core.databinding.ActSharerecordBinding
import com.tellerel.core.databinding.ShareHistoryBinding
import com.tellerel.core.pager.community.items
import com.tellerel.core.pager.community.row
import com.tellerel.core.pager.community.settle
import com.tellerel.core.pager.community.started
import com.tellerel.core.pager.community.tapInDialog
import com.tellerel.core.pager.community.text
import com.tellerel.core.pager.community.texts
import com.tellerel.core.pager.community.toEnd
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareHistoryNewActivityTest {
    private lateinit var server: LocalServer

    /**
     * Twelve friends of inviter 1, with user ids 2 to 13 and names 好友1 to 好友12.
     */
    private val friends = (1..12).joinToString(",") { """{"inviter":"1","user_id":"${it + 1}","user_name":"好友$it","time":"t","money":"0"}""" }

    @Before
    fun setUp() {
        UserSession.setUserId("1")
        server = startServer("""{"me_users": {"1": {"user_name": "我", "vip": 0, "share_money": "1"}}, "share_friends": [$friends]}""")
    }

    @After
    fun tearDown() = server.stop()

    private fun open(): Pair<ShareHistoryNewActivity, ShareHistoryBinding> {
        val activity = Robolectric.buildActivity(ShareHistoryNewActivity::class.java).setup().get()
        val b = activity.contentBinding<ShareHistoryBinding>()
        // The first load is expected to give 11 adapter items, and scrolling to the end later
        // raises this to 12.
        settle { b.rev.adapter!!.itemCount == 11 && b.info != null }
        return activity to b
    }

    /** Opens the send sheet of the first friend and types [amount]. */
    private fun ShareHistoryBinding.sheet(amount: String): EditText {
        rev.row(0).findViewById<android.view.View>(R.id.imgSend).performClick()
        settle()
        // setText puts the amount straight into the sheet's field, so the add, minus and send taps
        // act on it.
        return ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.tvMoney).apply { setText(amount) }
    }

    @Test
    fun friendsSendAndRecords() {
        val (activity, b) = open()
        // The header shows the invite count of 12 and the balance of 1 from me_users.
        assertTrue("已邀请 12 人，可赠送余额 1" in texts(b.root))
        b.rev.toEnd()
        settle { b.rev.adapter!!.itemCount == 12 }

        val money = b.sheet("0.2")
        // Add steps by 0.1, so 0.2 becomes 0.3.
        tapInDialog(R.id.tvAdd)
        assertEquals("0.3", money.text.toString())
        // Sending 0.3 of a balance of 1 leaves 0.7, which shows in the header and in the server's
        // me_users entry.
        tapInDialog(R.id.tvSend)
        settle { "已获赠 0.3" in texts(b.rev.row(0)).joinToString() }
        assertFalse(ShadowDialog.getLatestDialog().isShowing) // the sheet closes once sent
        settle { "已邀请 12 人，可赠送余额 0.7" in texts(b.root) }
        assertEquals("0.7", server.obj("me_users").getAsJsonObject("1").text("share_money"))

        // The record page then lists the single send: friend 好友1 and 0.3.
        b.tvRecord.performClick()
        val records = started(activity, ShareRecordActivity::class.java).contentBinding<ActSharerecordBinding>()
        settle { records.rev.adapter!!.itemCount == 1 && texts(records.rev.row(0)).take(2) == listOf("好友1", "0.3") }
    }

    @Test
    fun sendRefusesEmptyZeroAndMoreThanTheBalance() {
        val (_, b) = open()
        // An empty amount and 0.00 give two different toasts at once.
        b.sheet("")
        tapInDialog(R.id.tvSend)
        assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast())
        b.sheet("0.00")
        tapInDialog(R.id.tvSend)
        assertEquals("请输入正确金额1", ShadowToast.getTextOfLatestToast())
        // 1.5 is over the balance of 1. That refusal arrives only after settling, and no share
        // record is written.
        b.sheet("1.5")
        tapInDialog(R.id.tvSend)
        settle { ShadowToast.getTextOfLatestToast() == "余额不足" }
        assertTrue(server.items("share_records").isEmpty())
    }

    @Test
    fun aLonePointIsRefusedAndMinusStopsAtZero() {
        val (_, b) = open()
        // A lone point gets the same toast as 0.00.
        val money = b.sheet(".")
        tapInDialog(R.id.tvSend)
        assertEquals("请输入正确金额1", ShadowToast.getTextOfLatestToast())
        // Minus on the unparsable "." gives the other toast.
        tapInDialog(R.id.tvMinus)
        assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast())
        // Add on "." gives 0.1, so there the point counts as zero.
        tapInDialog(R.id.tvAdd)
        assertEquals("0.1", money.text.toString())
        money.setText("0.05")
        // Minus from 0.05 stops at 0 instead of going below zero.
        tapInDialog(R.id.tvMinus)
        assertEquals("0", money.text.toString())
        // An amount of 0 is refused like 0.00, and nothing reaches share_records.
        tapInDialog(R.id.tvSend)
        assertEquals("请输入正确金额1", ShadowToast.getTextOfLatestToast())
        assertTrue(server.items("share_records").isEmpty())
    }
}
