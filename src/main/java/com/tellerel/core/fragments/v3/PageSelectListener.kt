/*
 * Rebinds the adapter's item at each newly selected pager position except 0, so that page is
 * refreshed each time it is shown.
 */
package com.tellerel.core.fragments.v3

import androidx.viewpager2.widget.ViewPager2
import com.tellerel.core.adapters.v3.GameRankBottomAdapter

class PageSelectListener(private val adapter: GameRankBottomAdapter):ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int){
        if (position!=0) adapter.notifyItemChanged(position)//这里select之后刷新对应的recyclerview
    }
}
