package com.tellerel.core.pager.community.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.FragCommunityBean
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.databinding.ItemCommunityBinding
import com.tellerel.core.utils.ViewUtils

/** Posts; the delete button shows on the user's own. */
class CommunityAdapter :
    BaseQuickAdapter<FragCommunityBean.Data, BaseDataBindingHolder<ItemCommunityBinding>>(R.layout.item_community), LoadMoreModule {
    init {
        addChildClickViewIds(R.id.delect)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemCommunityBinding>, item: FragCommunityBean.Data) {
        holder.dataBinding?.run {
            data = item
            ViewUtils.setVisible(delect, item.uid == UserSession.userId())
            executePendingBindings()
        }
    }
}
