/*
 * A ProgressBar in the platform's horizontal style, its max set to 100 at construction, so
 * progress reads as a percentage.
 */
package com.tellerel.core.uis

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A horizontal progress bar, from 0 to 100. */
class ZzHorizontalProgressBar(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    init {
        max = 100
    }
}
