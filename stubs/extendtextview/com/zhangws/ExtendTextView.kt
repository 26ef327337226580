// Stand-in for ExtendTextView: a TextView that shows a few lines, expands to the whole text on a tap and collapses on the next.
package com.zhangws

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class ExtendTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    private var expanded = false

    init {
        maxLines = COLLAPSED_LINES
        ellipsize = TextUtils.TruncateAt.END
        setOnClickListener {
            expanded = !expanded
            maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
        }
    }

    /** The text's padding: left, top, right, bottom. */
    fun setTextPadding(left: Int, top: Int, right: Int, bottom: Int) = setPadding(left, top, right, bottom)

    private companion object {
        const val COLLAPSED_LINES = 3
    }
}
