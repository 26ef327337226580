/*
 * A PlainActivity titled R.string.answer; start opens it from any context, with no extras.
 */
package com.tellerel.core.activities

import android.content.Context
import android.content.Intent
import com.tellerel.core.R

class AnswerActivity : PlainActivity(R.string.answer) {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, AnswerActivity::class.java))
    }
}
