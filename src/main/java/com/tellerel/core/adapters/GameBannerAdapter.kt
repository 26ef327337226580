package com.tellerel.core.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.R
import com.tellerel.core.utils.ImageLoader
import com.tellerel.core.utils.SampleCoverVideo
import com.tellerel.core.utils.setupVideo

/** Images in [layout] cells; with [showVideo] and a [video], a cell is the video's player with its image as the cover. */
class GameBannerAdapter @JvmOverloads constructor(
    layout: Int,
    images: ArrayList<String>?,
    private val video: String?,
    private val showVideo: Boolean = true
) : BaseQuickAdapter<String, BaseViewHolder>(layout, images) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val playsVideo = showVideo && !video.isNullOrEmpty()
        holder.setGone(R.id.iv, playsVideo).setGone(R.id.scv, !playsVideo)
        if (playsVideo) holder.getView<SampleCoverVideo>(R.id.scv).setupVideo(video, item, holder.layoutPosition)
        else ImageLoader.load(holder.getView(R.id.iv), item)
    }
}
