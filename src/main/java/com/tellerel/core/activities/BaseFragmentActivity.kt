/*
 * A PlainActivity that only shows R.string.pageTitle as its title and closes on back.
 */
package com.tellerel.core.activities

import com.tellerel.core.R
import com.tellerel.core.activities.PlainActivity

class BaseFragmentActivity : PlainActivity(R.string.pageTitle)
