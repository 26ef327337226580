/*
 * Builds the rows an auto-scrolling news view shows: count reports how many texts there are, and
 * getView makes a fresh TextView for one of them without reusing any view.
 */
package com.tellerel.core.adapters

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.tellerel.core.R

/** The lines of an AutoScrollView: one news text each, [itemHeight] px high. */
class NewsScrollAdapter(private val activity: FragmentActivity, private val news: ArrayList<String>, private val itemHeight: Int) {
    val count: Int get() = news.size

    /**
     * Each row is a fixed-height, vertically centred single line that ends in an ellipsis when too
     * long; position must lie in 0 until count.
     */
    fun getView(position: Int): View = TextView(activity).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
        gravity = Gravity.CENTER_VERTICAL
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        setTextColor(ContextCompat.getColor(activity, R.color.font_66))
        text = news[position]
    }
}
