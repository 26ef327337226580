package com.tellerel.core.activities

import android.app.Activity
import android.content.Intent
import com.tellerel.core.R

/** Publishing a circle post: the first commit only opens it, so it is the plainest screen. */
class PinglunActivity : PlainActivity(R.string.publishDynamic) {
    companion object {
        fun start(activity: Activity) = activity.startActivity(Intent(activity, PinglunActivity::class.java))
    }
}
