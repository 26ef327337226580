package com.tellerel.core.activities

import com.tellerel.core.R

/**
 * A PlainActivity that only shows R.string.register as its title and closes on back.
 */
class RegisterActivity : PlainActivity(R.string.register)
