/*
 * Runs a membership purchase screen: it loads package and description data, lists the packages
 * horizontally, lets the user pick exactly one, and offers two payment buttons in a bottom sheet.
 * onCreate binds the layout and runs setupViews before loadVipInfo, so both adapters are attached
 * before the request callback fills them. The current choice is kept only in each package item's
 * select flag, which the click listener writes and showPayDialog reads. A successful purchase
 * request closes the sheet and opens the value it returns as a URL in BrowserActivity.
 */
package com.tellerel.core.activities.huiyuan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.HuiYuanBean
import com.elvonex.core.config.AppConstants as IntentKeys
import com.elvonex.core.requests.VipRequest
import com.elvonex.core.toast
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.v3.VipCentreActivity
import com.tellerel.core.databinding.ActivityOpenvipBinding
import com.tellerel.core.databinding.BottomdialogMoneycardBinding
import com.tellerel.core.databinding.ItemVipGoodBinding
import com.tellerel.core.databinding.ItemVipShuomingBinding
import com.tellerel.core.utils.ViewColorUtils
import com.tellerel.core.utils.launchActivity

class OpenVipActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, OpenVipActivity::class.java))
        }
    }

    /**
     * Assigned in onCreate before any other member touches it; reading it earlier would throw.
     */
    private lateinit var binding: ActivityOpenvipBinding

    /**
     * Both adapters exist from construction, and loadVipInfo replaces their whole lists.
     */
    private val goodAdapter = GoodAdapter()

    private val shuomingAdapter = ShuomingAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_openvip)
        // Exposes BuyHandler to the layout's binding expressions.
        binding.handler = BuyHandler()

        setupViews()
        loadVipInfo()
    }

    private fun setupViews() {
        binding.revGood.run {
            layoutManager = LinearLayoutManager(
                this@OpenVipActivity, LinearLayoutManager.HORIZONTAL, false
            )
            adapter = goodAdapter
        }

        binding.revShuoMing.adapter = shuomingAdapter

        // Only one package can be selected at a time
        goodAdapter.setOnItemClickListener { adapter, _, position ->
            val list = adapter.data as ArrayList<HuiYuanBean.Good>
            // Clearing every flag before setting one leaves at most one item selected; for
            // example, tapping position 2 after position 0 leaves only item 2 true.
            list.forEach {
                it.select = false
            }

            list[position].select = true
            // A full refresh redraws both the old and the new selected rows.
            goodAdapter.notifyDataSetChanged()
        }
    }

    private inner class GoodAdapter :
        BaseQuickAdapter<HuiYuanBean.Good, BaseDataBindingHolder<ItemVipGoodBinding>>(R.layout.item_vip_good) {
        override fun convert(holder: BaseDataBindingHolder<ItemVipGoodBinding>, item: HuiYuanBean.Good) {
            holder.dataBinding?.good = item
        }
    }

    private inner class ShuomingAdapter :
        BaseQuickAdapter<HuiYuanBean.Shuoming, BaseDataBindingHolder<ItemVipShuomingBinding>>(R.layout.item_vip_shuoming) {
        override fun convert(
            holder: BaseDataBindingHolder<ItemVipShuomingBinding>, item: HuiYuanBean.Shuoming
        ) {
            holder.dataBinding?.shuoming = item
        }
    }

    fun loadVipInfo() {
        // The callback's receiver is the loaded info; its goods, shuoming, top and jieshao fields
        // feed the screen.
        VipRequest.getVipInfo {

            binding.bean = this

            // post defers the colouring to a later turn of the UI thread's queue rather than
            // running it inside this callback.
            binding.tvName.post {
                ViewColorUtils.applyColor(binding.tvName, top.color)
            }

            // setNewInstance swaps in new item objects, so a selection made on the previous list
            // is not carried over.
            goodAdapter.setNewInstance(goods)

            shuomingAdapter.setNewInstance(shuoming)

            binding.titleView.setOnMoreOnClickListener {
                // A fresh dialog is built on each tap, with jieshao parsed as HTML.
                val dialog = AlertDialog.Builder(this@OpenVipActivity, R.style.kyzhGuestLoginDialog)
                    .setMessage(
                        Html.fromHtml(jieshao)
                    )
                    .setTitle("开通须知")
                    .setPositiveButton("关闭") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .create()
                dialog.show()
            }
        }
    }

    inner class BuyHandler {

        fun openVipCentre() {
            VipCentreActivity.start(this@OpenVipActivity)
            // Finishing right after starting removes this screen from the back stack.
            finish()
        }

        fun showPayDialog() {
            var id = ""
            // The loop keeps the id of the last selected item; if nothing is selected, id stays
            // blank.
            for (good in goodAdapter.data) {
                if (good.select) id = good.id
            }
            // A blank id means no package was picked, so a toast is shown and the sheet is never
            // built.
            if (id.isBlank()) {
                toast("请选择您要购买的会员套餐")
                return
            }
            val sheetBinding = BottomdialogMoneycardBinding.inflate(
                layoutInflater
            )
            val sheetDialog = BottomSheetDialog(
                this@OpenVipActivity, R.style.BottomSheetDialogStyle
            )

            sheetBinding.payOne.setOnClickListener {
                // Both pay buttons request the purchase with the same id and differ only in the
                // second argument; on success the sheet closes and the callback's receiver is
                // passed as the URL to BrowserActivity.
                VipRequest.buyVip(id, "1") {
                    sheetDialog.dismiss()
                    launchActivity(
                        this@OpenVipActivity, BrowserActivity::class.java, IntentKeys.TITLE to "支付",
                        IntentKeys.URL to this
                    )
                }
            }

            sheetBinding.payTwo.setOnClickListener {
                VipRequest.buyVip(id, "2") {
                    sheetDialog.dismiss()
                    launchActivity(
                        this@OpenVipActivity, BrowserActivity::class.java, IntentKeys.TITLE to "支付",
                        IntentKeys.URL to this
                    )
                }
            }

            sheetBinding.closeButton.setOnClickListener {
                sheetDialog.dismiss()
            }

            // Content must be set before show so the sheet opens with its buttons.
            sheetDialog.setContentView(sheetBinding.root)

            sheetDialog.show()
        }
    }

}
