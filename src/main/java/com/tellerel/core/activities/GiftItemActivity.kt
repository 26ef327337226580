package com.tellerel.core.activities

import com.tellerel.core.R

/**
 * A PlainActivity that only shows R.string.giftItem as its title and closes on back.
 */
class GiftItemActivity : PlainActivity(R.string.giftItem)
