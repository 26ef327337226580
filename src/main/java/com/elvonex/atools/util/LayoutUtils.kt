/*
 * Sets a view's size, margins and padding: width, height and margins pass to ViewUtils, while
 * padding goes to the view's own setPadding.
 */
package com.elvonex.atools.util

import android.view.View
import com.tellerel.core.utils.ViewUtils

/** Sizes, margins and paddings of views. */
object LayoutUtils {
    fun setWidth(view: View, width: Int) = ViewUtils.setWidth(view, width)

    fun setHeight(view: View, height: Int) = ViewUtils.setHeight(view, height)

    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) = ViewUtils.setMargin(view, left, top, right, bottom)

    /**
     * Padding values are in pixels.
     */
    fun setViewPadding(view: View, left: Int, top: Int, right: Int, bottom: Int) = view.setPadding(left, top, right, bottom)
}
