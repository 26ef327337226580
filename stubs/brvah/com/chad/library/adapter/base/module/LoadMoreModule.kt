// Stand-in for BaseRecyclerViewAdapterHelper 3: LoadMoreModule marks an adapter that pages; BaseLoadMoreModule runs its load-more row.
package com.chad.library.adapter.base.module

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener

/** An adapter class that implements this gets a [BaseLoadMoreModule] as its loadMoreModule. */
interface LoadMoreModule

/**
 * The load-more row follows the data while a listener is set, loading is enabled, there is data
 * and the list has not ended with gone = true. When the row is shown in the Complete state (and
 * auto load is on) the listener is called, once per state change: loadMoreComplete allows the
 * next call, loadMoreEnd stops them until setNewInstance, loadMoreFail waits for a tap on the
 * row. With auto load off, a tap on the row loads. With loading turned off for lists that do not
 * fill the page, a list that cannot scroll does not load.
 */
class BaseLoadMoreModule(private val adapter: BaseQuickAdapter<*, *>) {
    private enum class Status { Complete, Loading, End, Fail }

    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnLoadMoreListener? = null
    private var status = Status.Complete
    private var endGone = false

    var isEnableLoadMore = true
        set(value) = changing { field = value }
    var isAutoLoadMore = true
    var isEnableLoadMoreIfNotFullPage = true

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) = changing { this.listener = listener }

    /** The page asked for has arrived: the next end of the list loads again. */
    fun loadMoreComplete() = changing { status = Status.Complete }

    /** The page asked for failed: the row says so, and a tap on it asks again. */
    fun loadMoreFail() = changing { status = Status.Fail }

    /** No more pages; with [gone] the load-more row is removed, else it says so. */
    @JvmOverloads
    fun loadMoreEnd(gone: Boolean = false) = changing {
        status = Status.End
        endGone = gone
    }

    internal fun hasLoadMoreView(): Boolean = listener != null && isEnableLoadMore &&
        adapter.data.isNotEmpty() && !(status == Status.End && endGone)

    internal fun reset() {
        status = Status.Complete
        endGone = false
    }

    internal fun createView(parent: ViewGroup): View = TextView(parent.context).apply {
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        gravity = Gravity.CENTER
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setOnClickListener {
            if ((status == Status.Complete && !isAutoLoadMore) || status == Status.Fail) load()
        }
    }

    internal fun bind(view: View) {
        (view as TextView).text = when (status) {
            Status.Loading -> "正在加载…"
            Status.End -> "没有更多了"
            Status.Fail -> "加载失败，点击重试"
            Status.Complete -> if (isAutoLoadMore) "" else "点击加载更多"
        }
        if (status != Status.Complete || !isAutoLoadMore) return
        handler.post {
            if (status == Status.Complete && hasLoadMoreView() && (isEnableLoadMoreIfNotFullPage || fillsPage())) load()
        }
    }

    private fun load() {
        changing { status = Status.Loading }
        listener?.onLoadMore()
    }

    private fun fillsPage(): Boolean {
        val list = adapter.attachedRecyclerView() ?: return false
        return list.canScrollVertically(1) || list.canScrollVertically(-1) ||
            list.canScrollHorizontally(1) || list.canScrollHorizontally(-1)
    }

    /** Runs [change] and tells the adapter whether the load-more row came, went or changed. */
    private fun changing(change: () -> Unit) {
        val before = hasLoadMoreView()
        change()
        val after = hasLoadMoreView()
        val position = adapter.headerLayoutCount + adapter.data.size
        when {
            before && after -> adapter.notifyItemChanged(position)
            before -> adapter.notifyItemRemoved(position)
            after -> adapter.notifyItemInserted(position)
        }
    }
}
