/*
 * Lists the user's share records. onCreate binds the layout, attaches the adapter with an
 * empty-state view, and then asks ChatRepository.getShareRecord for the records, whose callback
 * hands the list to the adapter.
 */
package com.tellerel.core.activities.weal.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.ShareRecordBean
import com.elvonex.core.requests.ChatRepository
import com.tellerel.core.R
import com.tellerel.core.databinding.ActSharerecordBinding
import com.tellerel.core.databinding.ItemSharerecordBinding

class ShareRecordActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ShareRecordActivity::class.java))
        }
    }

    private lateinit var binding: ActSharerecordBinding
    private val adapter = RecordAdapter()

    /**
     * The callback's receiver is the record list itself, and setNewInstance replaces whatever the
     * adapter held before.
     */
    private fun loadData() {
        ChatRepository.getShareRecord {
            adapter.setNewInstance(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.act_sharerecord)
        binding.rev.adapter = adapter
        // Set before loading, so the empty layout is what shows until records arrive, and it stays
        // if the response holds none.
        adapter.setEmptyView(R.layout.empty)
        loadData()
    }

    private inner class RecordAdapter : BaseQuickAdapter<ShareRecordBean, BaseDataBindingHolder<ItemSharerecordBinding>>(
        R.layout.item_sharerecord) {
        /**
         * Binds each record to the row's data variable, and a row with no binding is left unbound.
         */
        override fun convert(holder: BaseDataBindingHolder<ItemSharerecordBinding>, item: ShareRecordBean) {
            holder.dataBinding?.setData(item)
        }
    }
}
