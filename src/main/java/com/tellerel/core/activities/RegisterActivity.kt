package com.tellerel.core.activities

import com.tellerel.core.R
import com.tellerel.core.activities.PlainActivity

class RegisterActivity : PlainActivity(R.string.register)
