package com.tellerel.core.activities

import com.tellerel.core.R

/**
 * A PlainActivity that only shows R.string.taskCenter as its title and closes on back.
 */
class TaskCenterActivity : PlainActivity(R.string.taskCenter)
