package com.tellerel.core.activities

import com.tellerel.core.R

/**
 * A PlainActivity that only shows R.string.notice as its title and closes on back.
 */
class NoticeActivity : PlainActivity(R.string.notice)
