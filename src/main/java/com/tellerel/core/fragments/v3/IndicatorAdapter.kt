/*
 * Draws one dash per slide in the home slide strip: a value of 0 gives a 10 dp unselected dash,
 * and any other value gives a 22 dp selected one. HomeRecomFragment rewrites these values while
 * the slides scroll and then redraws all rows.
 */
package com.tellerel.core.fragments.v3

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.atools.util.LayoutUtils
import com.tellerel.core.R
import org.jetbrains.anko.dip

class IndicatorAdapter(
    private val fragment: HomeRecomFragment,
    private val indicators: ArrayList<Int>,
    layoutResId: Int,
    list: MutableList<Int>?
) : BaseQuickAdapter<Int, BaseViewHolder>(layoutResId, list) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        setIndicatorImage(holder, item)
    }

    /**
     * 设置指示器图片
     */
    protected fun setIndicatorImage(holder: BaseViewHolder, item: Int) {
        // 获取指示器图片
        val view = holder.getView<ImageView>(R.id.iv)
        // 未选中
        if (item == 0) {
            // dip needs the fragment's activity, so rows may only be bound while the fragment is
            // attached.
            LayoutUtils.setWidth(
                view,
                fragment.requireActivity().dip(10)
            )
            view.setImageResource(R.drawable.bg_line_noselect)
        } else {
            // 选中
            LayoutUtils.setWidth(
                view,
                fragment.requireActivity().dip(22)
            )
            view.setImageResource(R.drawable.bg_line_select)
        }
    }
}
