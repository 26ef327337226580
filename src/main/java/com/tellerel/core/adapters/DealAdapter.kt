package com.tellerel.core.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.Deal1
import com.tellerel.core.R
import com.tellerel.core.databinding.ItemDealBinding

/** The deals of the account market, of the deal [type] (1 accounts), a page at a time. */
class DealAdapter(data: ArrayList<Deal1>, val type: Int) :
    BaseQuickAdapter<Deal1, BaseDataBindingHolder<ItemDealBinding>>(R.layout.item_deal, data), LoadMoreModule {
    override fun convert(holder: BaseDataBindingHolder<ItemDealBinding>, item: Deal1) {
        holder.dataBinding?.data = item
    }
}
