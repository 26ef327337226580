package com.tellerel.core.activities

import com.tellerel.core.R

/**
 * A PlainActivity that only shows R.string.server as its title and closes on back.
 */
class ServerActivity : PlainActivity(R.string.server)
