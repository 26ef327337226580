package com.tellerel.core.pager.me.user

import com.tellerel.core.R
import com.tellerel.core.activities.PlainActivity

class UserDataActivity : PlainActivity(R.string.userData)
