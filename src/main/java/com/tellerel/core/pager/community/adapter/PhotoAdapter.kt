package com.tellerel.core.pager.community.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.PhotoBean
import com.tellerel.core.R

/** The picked photos, each with its delete button, and the add tile. Shows [list] itself. */
class PhotoAdapter(list: ArrayList<PhotoBean>) : BaseQuickAdapter<PhotoBean, BaseViewHolder>(R.layout.item_photo, list) {
    init {
        addChildClickViewIds(R.id.img, R.id.delect)
    }

    override fun convert(holder: BaseViewHolder, item: PhotoBean) {
        val img = holder.getView<ImageView>(R.id.img)
        if (item.isAdd) img.setImageResource(android.R.drawable.ic_input_add) else Glide.with(img).load(item.url).into(img)
        holder.setGone(R.id.delect, item.isAdd)
    }
}
