package com.tellerel.core.activities

import android.app.Activity
import android.content.Intent
import com.tellerel.core.R

class PasswordActivity : PlainActivity(R.string.password) {
    companion object {
        /** Opens for a result (request 1000) with the QQ or WeChat account [token] of [type]. */
        fun start(activity: Activity, token: String?, type: Int) =
            activity.startActivityForResult(Intent(activity, PasswordActivity::class.java).putExtra("token", token).putExtra("type", type), 1000)
    }
}
