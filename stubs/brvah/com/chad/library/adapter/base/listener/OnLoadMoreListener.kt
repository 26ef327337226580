// Stand-in for BaseRecyclerViewAdapterHelper 3: called when the list's end (the load-more row) is reached.
package com.chad.library.adapter.base.listener

fun interface OnLoadMoreListener {
    fun onLoadMore()
}
