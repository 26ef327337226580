package com.tellerel.core.fragments.live.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tellerel.core.R
import com.tellerel.core.databinding.ItemGroupchatMsgBinding
import com.tellerel.core.fragments.live.bean.GroupMessage

/**
 * The chat rows: the sender's name in colour, then the message (type 0) or the entering notice
 * (type 7). A gift notice shows its words without the "playwith#giftName#" prefix it travels with.
 */
class GroupMsgAdapter : BaseQuickAdapter<GroupMessage, BaseDataBindingHolder<ItemGroupchatMsgBinding>>(R.layout.item_groupchat_msg) {
    override fun convert(holder: BaseDataBindingHolder<ItemGroupchatMsgBinding>, item: GroupMessage) {
        val name = item.nickName?.takeIf { it.isNotEmpty() } ?: item.userId ?: ""
        val content = item.content?.removePrefix(GIFT_NOTICE) ?: ""
        val text = SpannableStringBuilder(if (item.type == 7) "$name " else "$name：")
        text.setSpan(ForegroundColorSpan(Color.parseColor(if (item.type == 7) "#FF999999" else "#FFF77105")), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append(content)
        holder.dataBinding?.tvMsg?.text = text
    }

    private companion object {
        const val GIFT_NOTICE = "playwith#giftName#"
    }
}
