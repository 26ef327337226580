package com.tellerel.core.utils

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

object AppBarStateListener {
    /** Tells when an app bar becomes fully open, fully collapsed, or in between. */
    abstract class StateChangeListener : AppBarLayout.OnOffsetChangedListener {
        enum class AppBarState { EXPANDED, COLLAPSED, INTERMEDIATE }

        private var state: AppBarState? = null

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            val now = when {
                verticalOffset == 0 -> AppBarState.EXPANDED
                abs(verticalOffset) >= appBarLayout.totalScrollRange -> AppBarState.COLLAPSED
                else -> AppBarState.INTERMEDIATE
            }
            if (now != state) {
                state = now
                onStateChanged(appBarLayout, now)
            }
        }

        abstract fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarState)
    }
}
