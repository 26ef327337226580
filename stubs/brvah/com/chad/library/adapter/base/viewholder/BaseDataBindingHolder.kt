// Stand-in for BaseRecyclerViewAdapterHelper 3: a ViewHolder holding the data binding of its row (null for views that are no binding layout).
package com.chad.library.adapter.base.viewholder

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

open class BaseDataBindingHolder<BD : ViewDataBinding>(view: View) : BaseViewHolder(view) {
    val dataBinding: BD? = try {
        DataBindingUtil.bind(view)
    } catch (e: IllegalArgumentException) {
        null // header, empty and load-more rows are plain views
    }
}
