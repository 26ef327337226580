package com.tellerel.core.activities

import android.os.Bundle
import android.widget.TextView
import com.elvonex.core.base.activity.BaseActivity
import com.tellerel.core.R

/** The plainest screen: it opens and shows its name, for screens the app only navigates to. */
open class PlainActivity(private val name: Int) : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plain)
        findViewById<TextView>(R.id.tvTitle).setText(name)
        findViewById<TextView>(R.id.back).setOnClickListener { finish() }
    }
}
