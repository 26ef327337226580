package com.tellerel.core.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.Game1
import com.tellerel.core.R
import com.tellerel.core.activities.GameDetailActivity1
import com.tellerel.core.utils.ImageLoader

/** A list of games (icon, name, type); a tap opens the game. [position] is the list's place in its page. */
open class GameListAdapter(games: ArrayList<Game1>, val position: String = "", layout: Int = R.layout.item_game_border) :
    BaseQuickAdapter<Game1, BaseViewHolder>(layout, games) {
    override fun convert(holder: BaseViewHolder, item: Game1) {
        ImageLoader.load(holder.getView(R.id.ivIcon), item.icon)
        holder.setText(R.id.tvName, item.name).setText(R.id.tvType, item.type)
        holder.itemView.setOnClickListener { GameDetailActivity1.start(context, item.id) }
    }
}
