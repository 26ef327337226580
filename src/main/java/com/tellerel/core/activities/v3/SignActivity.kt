/*
 * A PlainActivity that only shows R.string.sign as its title and closes on back.
 */
package com.tellerel.core.activities.v3

import com.tellerel.core.R
import com.tellerel.core.activities.PlainActivity

class SignActivity : PlainActivity(R.string.sign)
