package com.tellerel.core.uis

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper
import com.tellerel.core.adapters.NewsScrollAdapter

/** Shows its adapter's lines one at a time, turning to the next every few seconds. */
class AutoScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {
    var adapter: NewsScrollAdapter? = null
        set(value) {
            field = value
            stopFlipping()
            removeAllViews()
            value?.let { lines -> repeat(lines.count) { addView(lines.getView(it)) } }
            if (childCount > 1) startFlipping()
        }

    init {
        flipInterval = 3000
        setInAnimation(context, android.R.anim.fade_in)
        setOutAnimation(context, android.R.anim.fade_out)
    }
}
