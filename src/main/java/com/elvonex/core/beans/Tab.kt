package com.elvonex.core.beans

import androidx.annotation.DrawableRes

/** A tab with its icon and text. */
class Tab(@DrawableRes val image: Int, val text: String)
