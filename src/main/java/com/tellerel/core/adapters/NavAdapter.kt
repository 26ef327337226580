package com.tellerel.core.adapters

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.Nav
import com.tellerel.core.R
import com.tellerel.core.utils.ImageLoader
import com.tellerel.core.utils.NavActions

/** A grid of entries, each its icon and name in [layoutResId]; a tap opens the entry. */
class NavAdapter(layoutResId: Int, data: MutableList<Nav>?) : BaseQuickAdapter<Nav, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: Nav) {
        holder.setText(R.id.tvName, item.name)
        ImageLoader.load(holder.getView<ImageView>(R.id.ivIcon), item.icon)
        holder.itemView.setOnClickListener { NavActions.open(context, item) }
    }
}
