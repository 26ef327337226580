package com.tellerel.core.utils

import android.content.Context
import android.util.AttributeSet
import com.zhangws.ExtendTextView

/** A text shown in a few lines or whole; when expandable, a tap switches between the two. */
class TextViewExpandableAnimation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ExtendTextView(context, attrs) {
    init {
        setExpandable(false)
    }

    fun setExpandable(expandable: Boolean) {
        if (expandable) {
            setOnClickListener { setExpanded(maxLines != Int.MAX_VALUE) }
        } else {
            setOnClickListener(null)
            isClickable = false
        }
    }

    fun setExpanded(expanded: Boolean) {
        maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
    }

    private companion object {
        const val COLLAPSED_LINES = 3
    }
}
