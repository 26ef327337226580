/*
 * Holds two helpers. One is a listener base that turns an AppBarLayout's offset updates into
 * expanded, collapsed or in-between states and reports changes only. The other converts dp to
 * pixels by the context's screen density.
 */
package com.tellerel.core.utils

import android.content.Context
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

object AppBarStateListener {
    /** Tells when an AppBarLayout becomes expanded, collapsed or in between. */
    abstract class StateChangeListener : AppBarLayout.OnOffsetChangedListener {
        enum class AppBarState { EXPANDED, COLLAPSED, INTERMEDIATE }

        private var current: AppBarState? = null

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            val state = when {
                verticalOffset == 0 -> AppBarState.EXPANDED
                // Offsets are zero or negative: with a scroll range of 300, -300 counts as
                // collapsed and -120 as in between.
                abs(verticalOffset) >= appBarLayout.totalScrollRange -> AppBarState.COLLAPSED
                else -> AppBarState.INTERMEDIATE
            }
            // The first update always reports, since current starts as null.
            if (state != current) {
                current = state
                onStateChanged(appBarLayout, state)
            }
        }

        abstract fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarState)
    }

    object DensityHelper {
        fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()
    }
}
