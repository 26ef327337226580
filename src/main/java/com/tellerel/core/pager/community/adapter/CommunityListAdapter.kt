package com.tellerel.core.pager.community.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.CommunityListBean
import com.tellerel.core.R
import com.tellerel.core.databinding.ItemCommunityListBinding

/** Communities, each with its follow button. */
class CommunityListAdapter :
    BaseQuickAdapter<CommunityListBean.Data, BaseDataBindingHolder<ItemCommunityListBinding>>(R.layout.item_community_list), LoadMoreModule {
    init {
        addChildClickViewIds(R.id.ivGuanzhu)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemCommunityListBinding>, item: CommunityListBean.Data) {
        holder.dataBinding?.run {
            data = item
            executePendingBindings()
        }
    }
}
