/*
 * A PlainActivity titled R.string.recover; start opens it from any context, with no extras.
 */
package com.tellerel.core.activities

import android.content.Context
import android.content.Intent
import com.tellerel.core.R

class RecoverActivity : PlainActivity(R.string.recover) {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, RecoverActivity::class.java))
    }
}
