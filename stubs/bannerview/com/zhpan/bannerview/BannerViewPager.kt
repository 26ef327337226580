// Stand-in for BannerViewPager: a ViewPager2 of the adapter's pages that turns them every interval while its lifecycle is resumed.
package com.zhpan.bannerview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.min

/** The stand-in draws no indicator. */
class BannerViewPager<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnPageClickListener {
        fun onPageClick(clickedView: View?, position: Int)
    }

    private val pager = ViewPager2(context)
    private val handler = Handler(Looper.getMainLooper())
    private var bannerAdapter: BaseBannerAdapter<T>? = null
    private var pages: List<T> = emptyList()
    private var pageClickListener: OnPageClickListener? = null
    private var interval = 3000L
    private var autoPlay = true
    private var pageMargin = 0
    private var revealWidth = 0
    private var pageStyle = PAGE_STYLE_NORMAL
    private val turn = object : Runnable {
        override fun run() {
            // On the last page the modulo gives 0, so ViewPager2 scrolls back across every page to
            // the first. The library, which loops by default, moves forward onto the first page
            // instead.
            if (pages.size > 1) pager.currentItem = (pager.currentItem + 1) % pages.size
            handler.postDelayed(this, interval)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setAdapter(adapter: BaseBannerAdapter<T>): BannerViewPager<T> {
        bannerAdapter = adapter
        return this
    }

    /** Turns pages only while [lifecycle] is resumed. */
    fun setLifecycleRegistry(lifecycle: Lifecycle): BannerViewPager<T> {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> startLoop()
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_DESTROY -> stopLoop()
                else -> Unit
            }
        })
        return this
    }

    fun setOnPageClickListener(listener: OnPageClickListener?): BannerViewPager<T> {
        pageClickListener = listener
        return this
    }

    fun setInterval(interval: Int): BannerViewPager<T> {
        this.interval = interval.toLong()
        return this
    }

    fun setAutoPlay(autoPlay: Boolean): BannerViewPager<T> {
        this.autoPlay = autoPlay
        return this
    }

    fun setPageMargin(margin: Int): BannerViewPager<T> {
        pageMargin = margin
        return this
    }

    fun setRevealWidth(width: Int): BannerViewPager<T> {
        revealWidth = width
        return this
    }

    fun setPageStyle(style: Int): BannerViewPager<T> {
        pageStyle = style
        return this
    }

    @Suppress("UNUSED_PARAMETER")
    fun setIndicatorVisibility(visibility: Int): BannerViewPager<T> = this

    @Suppress("UNUSED_PARAMETER")
    fun setIndicatorGravity(gravity: Int): BannerViewPager<T> = this

    /** Shows [data], one page per item, and starts turning. */
    fun create(data: List<T>?) {
        checkNotNull(bannerAdapter) { "set the adapter before create" }
        pages = data?.toList() ?: emptyList()
        applyPageStyle()
        pager.adapter = PageAdapter()
        startLoop()
    }

    fun startLoop() {
        stopLoop()
        if (autoPlay && pages.size > 1) handler.postDelayed(turn, interval)
    }

    fun stopLoop() {
        handler.removeCallbacks(turn)
    }

    override fun onDetachedFromWindow() {
        stopLoop()
        super.onDetachedFromWindow()
    }

    private fun applyPageStyle() {
        val list = pager.getChildAt(0) as RecyclerView
        val inset = if (pageStyle == PAGE_STYLE_NORMAL) 0 else revealWidth + pageMargin
        list.setPadding(inset, 0, inset, 0)
        list.clipToPadding = inset == 0
        val transformer = CompositePageTransformer()
        transformer.addTransformer(MarginPageTransformer(pageMargin))
        if (pageStyle == PAGE_STYLE_MULTI_PAGE_SCALE) {
            transformer.addTransformer { page, position -> page.scaleY = 1f - 0.15f * min(1f, abs(position)) }
        }
        pager.setPageTransformer(transformer)
    }

    private inner class PageAdapter : RecyclerView.Adapter<BaseViewHolder<T>>() {
        override fun getItemCount() = pages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
            val view = LayoutInflater.from(parent.context)
                .inflate(bannerAdapter!!.getLayoutId(viewType), parent, false)
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            return BaseViewHolder(view)
        }

        override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
            pageClickListener?.let { listener ->
                holder.itemView.setOnClickListener { listener.onPageClick(it, holder.bindingAdapterPosition) }
            }
            bannerAdapter!!.bindData(holder, pages[position], position, pages.size)
        }
    }

    private companion object {
        const val PAGE_STYLE_NORMAL = 0
        const val PAGE_STYLE_MULTI_PAGE_SCALE = 8
    }
}
