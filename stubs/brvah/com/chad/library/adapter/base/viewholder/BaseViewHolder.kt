// Stand-in for BaseRecyclerViewAdapterHelper 3: a ViewHolder with cached view lookups and chainable setters.
package com.chad.library.adapter.base.viewholder

import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Only setText and setGone are here; the library's holder also has setters such as setVisible,
 * setTextColor and setImageResource.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val views = SparseArray<View>()

    fun <T : View> getView(@IdRes viewId: Int): T {
        @Suppress("UNCHECKED_CAST")
        val cached = views.get(viewId) as T?
        if (cached != null) return cached
        val found: T = itemView.findViewById(viewId)
            ?: throw IllegalStateException("No view found with id $viewId")
        views.put(viewId, found)
        return found
    }

    open fun setText(@IdRes viewId: Int, value: CharSequence?): BaseViewHolder {
        getView<TextView>(viewId).text = value
        return this
    }

    open fun setGone(@IdRes viewId: Int, isGone: Boolean): BaseViewHolder {
        getView<View>(viewId).visibility = if (isGone) View.GONE else View.VISIBLE
        return this
    }

    /** The data binding already made for this row's view, if any. */
    fun <B : ViewDataBinding> getBinding(): B? = DataBindingUtil.getBinding(itemView)
}
