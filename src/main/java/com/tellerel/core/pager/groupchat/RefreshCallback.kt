package com.tellerel.core.pager.groupchat

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Wraps a lambda as SwipeRefreshLayout's listener; the lambda runs on every refresh gesture.
 */
class RefreshCallback(private val action: () -> Unit) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        action.invoke()
    }
}
