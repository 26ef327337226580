/*
 * Robolectric test of the VIP purchase screen, run as user 7 against a server holding a top name,
 * an HTML terms text, two packages and one benefit note. A single test walks the whole flow:
 * loading the list, showing the terms dialog, refusing to buy with no package chosen, choosing a
 * package, and paying through the bottom sheet. Paying creates an order on the server and opens
 * the browser at its pay URL. The centre button then opens VipCentreActivity and finishes this
 * screen.
 */
package com.tellerel.core.activities.huiyuan

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvonex.core.beans.HuiYuanBean
import com.elvonex.core.config.AppConstants
import com.elvonex.core.config.UserSession
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.v3.VipCentreActivity
import com.tellerel.core.contentBinding
import com.tellerel.core.databinding.ActivityOpenvipBinding
import com.tellerel.core.idleUntil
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OpenVipActivityTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        UserSession.setUserId("7")
        server = startServer(
            """{"vip_open": {"top": {"name": "玩家"}, "jieshao": "<p>开通后立即生效</p>",
            "goods": [{"id": "1", "name": "月卡", "price": "¥15"}, {"id": "2", "name": "季卡", "price": "¥40"}],
            "shuoming": [{"title": "专属礼包", "content": "每月领取"}]}}"""
        )
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun packagesTermsPurchaseAndCentre() {
        val activity = Robolectric.buildActivity(OpenVipActivity::class.java).setup().get()
        val b = activity.contentBinding<ActivityOpenvipBinding>()
        // The holder at position 1 exists only once both packages are bound.
        idleUntil { b.revGood.findViewHolderForAdapterPosition(1) != null }
        assertEquals("玩家", b.tvName.text.toString())
        assertEquals(1, b.revShuoMing.adapter!!.itemCount)

        activity.findViewById<View>(R.id.titleMore).performClick()
        val terms = ShadowDialog.getLatestDialog() as AlertDialog
        // The <p> markup is turned into plain text; trim() keeps the check to the words alone.
        assertEquals("开通后立即生效", terms.findViewById<TextView>(android.R.id.message)!!.text.toString().trim())
        terms.dismiss()

        b.tvBuy.performClick()
        // No package starts out selected, so buying shows this toast.
        assertEquals("请选择您要购买的会员套餐", ShadowToast.getTextOfLatestToast())

        // Package 2 is picked first and package 1 second, so the check below shows that only the
        // last pick stays selected.
        b.revGood.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The click can rebind the list, so the test waits for row 0's holder again before
        // clicking it.
        idleUntil { b.revGood.findViewHolderForAdapterPosition(0) != null }
        b.revGood.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        @Suppress("UNCHECKED_CAST")
        val goods = (b.revGood.adapter as BaseQuickAdapter<HuiYuanBean.Good, *>).data
        assertEquals(listOf(true, false), goods.map { it.select })

        b.tvBuy.performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // payTwo is the second payment choice, which the server stores as pay_type "2".
        sheet.findViewById<View>(R.id.payTwo)!!.performClick()
        idleUntil { !sheet.isShowing }
        val pay = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, pay.component!!.className)
        assertEquals("支付", pay.getStringExtra(AppConstants.TITLE))
        // order=1 is the id of the first order the server created.
        assertEquals(server.url + "/?ct=vip&ac=pay&order=1", pay.getStringExtra(AppConstants.URL))
        val order = server.list("vip_orders")[0].asJsonObject
        // The order records package 1 (the last pick) and is still unpaid.
        assertEquals(listOf("1", "2", "unpaid"), listOf("good_id", "pay_type", "status").map { order.get(it).asString })

        b.tvCentre.performClick()
        assertEquals(VipCentreActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Opening the centre also finishes the purchase screen.
        assertTrue(activity.isFinishing)
    }
}
