// Stand-in for BannerViewPager: the holder of one banner page.
package com.zhpan.bannerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun <V : View> findViewById(id: Int): V =
        itemView.findViewById(id) ?: throw IllegalStateException("No view found with id $id")
}
