package com.tellerel.core.activities

import com.tellerel.core.R
import com.tellerel.core.activities.PlainActivity

class TaskCenterActivity : PlainActivity(R.string.taskCenter)
