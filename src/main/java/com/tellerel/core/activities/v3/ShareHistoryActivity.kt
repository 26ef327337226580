/*
 * A PlainActivity that only shows R.string.shareHistory as its title and closes on back.
 */
package com.tellerel.core.activities.v3

import com.tellerel.core.R
import com.tellerel.core.activities.PlainActivity

class ShareHistoryActivity : PlainActivity(R.string.shareHistory)
