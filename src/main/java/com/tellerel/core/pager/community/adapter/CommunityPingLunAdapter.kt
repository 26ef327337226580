package com.tellerel.core.pager.community.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.CommunityPingLunBean
import com.tellerel.core.R
import com.tellerel.core.databinding.ItemCommunityPinglunBinding
import com.tellerel.core.pager.community.viewmodel.CommunityViewModel

/** A post's replies, with like and reply buttons (their taps go to the screen, which sends them through [viewModel]). */
class CommunityPingLunAdapter(val viewModel: CommunityViewModel) :
    BaseQuickAdapter<CommunityPingLunBean.Data, BaseDataBindingHolder<ItemCommunityPinglunBinding>>(R.layout.item_community_pinglun),
    LoadMoreModule {
    init {
        addChildClickViewIds(R.id.tvZan, R.id.back)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemCommunityPinglunBinding>, item: CommunityPingLunBean.Data) {
        holder.dataBinding?.run {
            data = item
            executePendingBindings()
        }
    }
}
