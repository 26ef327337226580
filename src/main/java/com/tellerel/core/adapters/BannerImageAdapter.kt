/*
 * Feeds the banner: each page inflates game_detail_banner_item and loads its slide's image into
 * the iv view through ImageLoader, using the context passed in when the adapter was built.
 */
package com.tellerel.core.adapters

import android.content.Context
import com.elvonex.core.beans.Slide
import com.tellerel.core.R
import com.tellerel.core.utils.ImageLoader
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/** The home banner's pages: each slide's image. */
class BannerImageAdapter(private val context: Context) : BaseBannerAdapter<Slide>() {
    override fun getLayoutId(viewType: Int) = R.layout.game_detail_banner_item

    override fun bindData(holder: BaseViewHolder<Slide>, data: Slide, position: Int, pageSize: Int) =
        ImageLoader.loadWithContext(holder.findViewById(R.id.iv), context, data.image)
}
