package com.elvonex.atools.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.tellerel.core.utils.ViewUtils

fun View.setHeight(height: Int) = ViewUtils.setHeight(this, height)

/** Gives [view] the width and height [size]. */
fun setSize(view: View, size: Int) {
    view.layoutParams = view.layoutParams.also {
        it.width = size
        it.height = size
    }
}

/** Clips [view] to corners rounded for a circle of the width [size]: a view of that size shows round. */
fun setBorder(view: View, size: Int) {
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, size / 2f)
    }
    view.clipToOutline = true
}
