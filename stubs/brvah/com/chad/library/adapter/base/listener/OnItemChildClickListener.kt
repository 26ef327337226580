// Stand-in for BaseRecyclerViewAdapterHelper 3: listener for taps on a row's child views registered with addChildClickViewIds.
package com.chad.library.adapter.base.listener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

fun interface OnItemChildClickListener {
    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}
