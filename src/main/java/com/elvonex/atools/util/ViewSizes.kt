package com.elvonex.atools.util

import android.view.View
import com.tellerel.core.utils.ViewUtils

fun View.setHeight(height: Int) = ViewUtils.setHeight(this, height)
