package com.tellerel.core.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.R
import com.tellerel.core.utils.ImageLoader

/** A game's images in a row (its video, when it has one, is the header). */
class ImageBannerAdapter(images: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.game_detail_banner_item, images) {
    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoader.load(holder.getView(R.id.iv), item)
    }
}
