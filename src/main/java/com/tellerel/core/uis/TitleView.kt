/*
 * Builds a title bar from three TextViews in one FrameLayout, each placed by its gravity: back at
 * the start, the title centred and a hidden "more" at the end. The title text comes from the
 * layout's android:text in init. setOnMoreOnClickListener attaches the listener and also shows
 * "more", which takes no room while GONE.
 */
package com.tellerel.core.uis

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.tellerel.core.R

/**
 * A screen's title bar: back (closes the screen), the title (the layout's android:text) and a
 * "more" button that shows once a listener is set.
 */
class TitleView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val more: TextView

    init {
        // Index 0 is android.R.attr.text, the only attribute asked for; the typed array is
        // recycled once it is read.
        val title = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).run {
            getText(0).also { recycle() }
        }
        // When the context is no Activity, a tap on back does nothing.
        addView(label(R.string.back, Gravity.START).apply { setOnClickListener { (context as? Activity)?.finish() } })
        addView(label(0, Gravity.CENTER).apply { text = title; textSize = 17f })
        more = label(R.string.titleMore, Gravity.END).apply { id = R.id.titleMore; visibility = View.GONE }
        addView(more)
    }

    private fun label(text: Int, gravity: Int) = TextView(context).apply {
        if (text != 0) setText(text)
        setTextColor(resources.getColor(R.color.font_33))
        this.gravity = Gravity.CENTER
        setPadding(40, 0, 40, 0)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity)
    }

    fun setBg(@DrawableRes drawable: Int) = setBackgroundResource(drawable)

    fun setOnMoreOnClickListener(listener: OnClickListener) {
        more.setOnClickListener(listener)
        more.visibility = View.VISIBLE
    }
}
