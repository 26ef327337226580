package com.tellerel.core.download.down

import com.tellerel.core.R
import com.tellerel.core.activities.PlainActivity

class DownActivity : PlainActivity(R.string.download)
