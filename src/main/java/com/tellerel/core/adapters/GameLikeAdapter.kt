/*
 * Binds each similar game into the given layout, loading its icon into ivIcon and its name into
 * tvName, so that layout must contain both ids.
 */
package com.tellerel.core.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.GameBottomDetail
import com.tellerel.core.R
import com.tellerel.core.utils.ImageLoader

/** The games like this one: icon and name. */
class GameLikeAdapter(layout: Int, games: ArrayList<GameBottomDetail.Cnlike>) :
    BaseQuickAdapter<GameBottomDetail.Cnlike, BaseViewHolder>(layout, games) {
    override fun convert(holder: BaseViewHolder, item: GameBottomDetail.Cnlike) {
        ImageLoader.load(holder.getView(R.id.ivIcon), item.icon)
        holder.setText(R.id.tvName, item.name)
    }
}
