package com.elvonex.atools.util

import android.view.View

/** Keeps the view's content inside the given insets (px), as padding. */
fun View.setInsets(left: Int, top: Int, right: Int, bottom: Int) = setPadding(left, top, right, bottom)
