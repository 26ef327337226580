package com.tellerel.core.fragments.v3

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Same adapter as FunctionRefreshListener, it runs the lambda on each refresh.
 */
class ActionRefreshListener(private val callback: () -> Unit) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        callback()
    }
}
