package com.tellerel.core.pager.me.about

import com.tellerel.core.R
import com.tellerel.core.activities.PlainActivity

class AboutActivity : PlainActivity(R.string.aboutUs)
