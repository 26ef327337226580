package com.tellerel.core.activities

import com.tellerel.core.R

/**
 * A PlainActivity that only shows R.string.myCoupon as its title and closes on back.
 */
class MyCouponActivity : PlainActivity(R.string.myCoupon)
