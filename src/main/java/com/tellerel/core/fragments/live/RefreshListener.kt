/*
 * Adapts a Kotlin lambda into a SwipeRefreshLayout refresh callback.
 */
package com.tellerel.core.fragments.live

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(private val action: () -> Unit) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = action()
}
