package com.tellerel.core.dialog

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

/** The live room's menu: a plain dialog; "确定" hands back [type]. */
object LiveNavDialog {
    fun show(activity: FragmentActivity, type: Int, callback: (Int) -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle("更多")
            .setPositiveButton("确定") { _, _ -> callback(type) }
            .show()
    }
}
