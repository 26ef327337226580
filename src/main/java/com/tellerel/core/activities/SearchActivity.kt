package com.tellerel.core.activities

import com.tellerel.core.R

/**
 * A PlainActivity that only shows R.string.search as its title and closes on back.
 */
class SearchActivity : PlainActivity(R.string.search)
