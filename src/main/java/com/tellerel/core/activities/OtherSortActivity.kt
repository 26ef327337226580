package com.tellerel.core.activities

import com.tellerel.core.R

/**
 * A PlainActivity that only shows R.string.otherSort as its title and closes on back.
 */
class OtherSortActivity : PlainActivity(R.string.otherSort)
