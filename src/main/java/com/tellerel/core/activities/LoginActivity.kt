package com.tellerel.core.activities

import com.tellerel.core.R

/**
 * A PlainActivity that only shows R.string.accountLogin as its title and closes on back.
 */
class LoginActivity : PlainActivity(R.string.accountLogin)
