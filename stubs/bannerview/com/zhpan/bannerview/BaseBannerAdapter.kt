// Stand-in for BannerViewPager: makes and fills the banner's pages.
package com.zhpan.bannerview

abstract class BaseBannerAdapter<T> {
    /** The layout of a page. */
    abstract fun getLayoutId(viewType: Int): Int

    /** Fills the page of [data], at [position] of [pageSize] pages. */
    abstract fun bindData(holder: BaseViewHolder<T>, data: T, position: Int, pageSize: Int)
}
