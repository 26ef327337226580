package com.tellerel.core.activities

import com.tellerel.core.R

/**
 * A PlainActivity that only shows R.string.pointsMall as its title and closes on back.
 */
class PointsMallActivity : PlainActivity(R.string.pointsMall)
