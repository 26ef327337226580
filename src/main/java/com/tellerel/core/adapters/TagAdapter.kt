/*
 * Lists a game's tags, binding each string into the tvTag view of the given layout, which must
 * contain that id.
 */
package com.tellerel.core.adapters

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.R

/** A game's tags. */
class TagAdapter(@LayoutRes layout: Int, tags: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(layout, tags) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvTag, item)
    }
}
