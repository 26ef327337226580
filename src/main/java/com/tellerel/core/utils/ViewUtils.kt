/*
 * Small setters for a view's visibility, enabled state, size and margins, plus a lookup of the
 * status bar's height.
 */
package com.tellerel.core.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup

object ViewUtils {
    fun setVisible(view: View, visible: Boolean) {
        // false gives GONE, so the view also gives up its layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }

    fun setWidth(view: View, width: Int) {
        // Assigning the params back makes the view request a new layout, which changing the field
        // alone would not do.
        view.layoutParams = view.layoutParams.also { it.width = width }
    }

    fun setHeight(view: View, height: Int) {
        view.layoutParams = view.layoutParams.also { it.height = height }
    }

    fun setMargin(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(left, top, right, bottom)
            view.layoutParams = it
        }
    }

    fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Answers 0 when the system defines no such dimension.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)
