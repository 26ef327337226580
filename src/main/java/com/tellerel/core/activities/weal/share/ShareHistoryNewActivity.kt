/*
 * Lists share history rows page by page under a share info header, and lets the user send an
 * amount to a row's user from a bottom sheet. The page field is shared state: loadData reads it,
 * the load-more listener raises it before each request, and a successful send resets it to 1.
 * loadData replaces the list, while load-more appends to it. Either one stops paging once the
 * loaded page reaches the last page. Row child clicks open a sheet whose minus and plus buttons
 * step the amount by 0.1 as BigDecimal text, and whose send button checks the amount before
 * calling the repository.
 */
package com.tellerel.core.activities.weal.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elvonex.core.ToastUtils
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.ShareHistory
import com.elvonex.core.requests.ChatRepository
import com.tellerel.core.R
import com.tellerel.core.databinding.DialogShareSendBinding
import com.tellerel.core.databinding.ShareHistoryBinding
import com.tellerel.core.databinding.ShareHistoryItemBinding

class ShareHistoryNewActivity : BaseActivity() {
    private lateinit var db: ShareHistoryBinding
    /**
     * The page last requested. It starts at 1 and only grows through load-more until a send sets
     * it back.
     */
    private var page = 1
    private fun loadData() {
        // The first argument is 0 in both calls in this screen. The answered rows replace the
        // current list, so a reload after a send drops pages that were appended. Share info is
        // fetched at the same time, and the two answers may arrive in either order.
        ChatRepository.getShareHistory(0, page) { loadedPage, lastPage, rows ->
            adapter.setNewInstance(rows)
            // With lastPage 1, the first answer already ends paging. With lastPage 3, the list
            // grows through pages 2 and 3 before load-more stops.
            if (loadedPage >= lastPage)
                adapter.loadMoreModule.loadMoreEnd(true)
        }
        ChatRepository.getShareInfo {
            db.setInfo(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        db = DataBindingUtil.setContentView(this, R.layout.activity_share_historynew)
        db.rev.adapter = adapter
        // The empty layout shows whenever the adapter holds no rows.
        adapter.setEmptyView(R.layout.empty)
        KeyboardUtils.fixAndroidBug5497(this)
        KeyboardUtils.clickBlankArea2HideSoftInput()
        loadData()

        db.tvRecord.setOnClickListener {
            ShareRecordActivity.start(this)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // page is raised before the request is made, and this listener never lowers it.
            page++
            ChatRepository.getShareHistory(0, page) { loadedPage, lastPage, rows ->
                adapter.addData(rows)
                // The load is marked complete first and then ended if this was the last page, so
                // the last page's rows stay on screen while paging stops.
                adapter.loadMoreModule.loadMoreComplete()
                if (loadedPage >= lastPage)
                    adapter.loadMoreModule.loadMoreEnd(true)
            }
        }
        adapter.setOnItemChildClickListener(ChildClickListener())

    }

    /**
     * Created while the activity object is being built, before onCreate runs, which is why
     * onCreate can use it even though it is declared below.
     */
    private val adapter = HistoryAdapter()

    inner class HistoryAdapter : BaseQuickAdapter<ShareHistory, BaseDataBindingHolder<ShareHistoryItemBinding>>(
        R.layout.item_share_new,
        null
    ),
        LoadMoreModule {
        init {
            // Only imgSend is registered, so it is the only view whose clicks reach
            // ChildClickListener.
            addChildClickViewIds(R.id.imgSend)
        }

        override fun convert(holder: BaseDataBindingHolder<ShareHistoryItemBinding>, item: ShareHistory) {
            // A row whose binding is missing is left without data.
            holder.dataBinding?.setData(item)
        }
    }

    inner class ChildClickListener : OnItemChildClickListener {
        override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            when (view.id) {
                R.id.imgSend -> {
                    // A new sheet is built on each click, tied to the row position.
                    val bottomSheetDialog = BottomSheetDialog(this@ShareHistoryNewActivity,R.style.dialogSoftInput1)
                    val sendBinding = DialogShareSendBinding.inflate(layoutInflater)
                    KeyboardUtils.showSoftInput(sendBinding.tvMoney)
                    sendBinding.tvSend.setOnClickListener(SendClickListener(sendBinding, position, bottomSheetDialog))
                    sendBinding.tvCancel.setOnClickListener(CancelClickListener(bottomSheetDialog))
                    sendBinding.tvMinus.setOnClickListener(MinusClickListener(sendBinding))
                    sendBinding.tvAdd.setOnClickListener(PlusClickListener(sendBinding))
                    bottomSheetDialog.setContentView(sendBinding.root)
                    bottomSheetDialog.show()
                }
            }
        }

        /**
         * Keeps the row position from when the sheet opened. The row itself is read from
         * adapter.data only when send is pressed.
         */
        private inner class SendClickListener(
            private val sendBinding: DialogShareSendBinding,
            private val position: Int,
            private val dialog: BottomSheetDialog
        ) :
            View.OnClickListener {
            override fun onClick(view: View) {
                val item = adapter.data[position]
                // Example: the input " 12.5 " is trimmed to "12.5", passes both checks and is sent
                // as that text.
                val money = sendBinding.tvMoney.text.toString().trim()
                if (money.isNotBlank()) {
                    // Blank input gets one message; zero or unreadable text, such as "0", "0.00" or
                    // ".", gets another.
                    if ((money.toDoubleOrNull() ?: 0.0) <= 0.0) {
                        ToastUtils.showToast("请输入正确金额1")
                    } else {
                         // The trimmed text is sent, not the parsed double; on success the sheet
                         // closes and the history is reloaded from page 1.
                         ChatRepository.sendShare(item.user_id, money) {
                            dialog.dismiss()
                            page = 1
                             loadData()
                        }
                    }
                } else {
                    ToastUtils.showToast("请输入正确金额")
                }
            }
        }

        private inner class CancelClickListener(private val dialog: BottomSheetDialog) :
            View.OnClickListener {
            override fun onClick(view: View) {
                // Only closes the sheet; no request is made.
                dialog.dismiss()
            }
        }

        // Lowers the amount by 0.1 while it is positive, down to 0 at the least
        private inner class MinusClickListener(private val sendBinding: DialogShareSendBinding) :
            View.OnClickListener {
            override fun onClick(view: View) {
                var str = sendBinding.tvMoney.text.toString().trim()

                // Blank input is left unchanged with no message, unlike on the send button.
                if (str.isBlank()) return
                // Text that is not a number counts as 0 here, so it gets the message and returns
                // before toBigDecimal is reached.
                if ((str.toDoubleOrNull() ?: 0.0) <= 0) {
                    ToastUtils.showToast("请输入正确金额")
                    return
                }
                // Example: "1" gives "0.9", while "0.05" gives -0.05, which max raises to "0".
                // Kotlin builds 0.1.toBigDecimal() from the double's text, so the step is exactly
                // 0.1.
                str = str.toBigDecimal().subtract(0.1.toBigDecimal()).max(0.toBigDecimal()).toString()
                sendBinding.tvMoney.setText(str)
            }
        }

        // Raises the amount by 0.1, starting from 0 when empty or unreadable
        private inner class PlusClickListener(private val sendBinding: DialogShareSendBinding) :
            View.OnClickListener {
            override fun onClick(view: View) {
                var str = sendBinding.tvMoney.text.toString().trim()

                // Unreadable text is replaced rather than reported, so "abc" becomes "0.1".
                if (str.toBigDecimalOrNull() == null) {
                    str = "0"
                }
                // BigDecimal addition keeps the larger scale: "2.50" becomes "2.60" and "2"
                // becomes "2.1".
                str = str.toBigDecimal().add(0.1.toBigDecimal()).toString()
                sendBinding.tvMoney.setText(str)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Launches the screen with no extras, so it always opens at page 1.
            context.startActivity(Intent(context, ShareHistoryNewActivity::class.java))
        }
    }
}
