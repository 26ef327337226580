package com.tellerel.core.fragments.v3

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Adapts a Kotlin lambda to SwipeRefreshLayout.OnRefreshListener.
 */
class FunctionRefreshListener(private val callback: () -> Unit) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        callback()
    }
}
