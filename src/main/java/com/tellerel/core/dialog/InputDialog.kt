package com.tellerel.core.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/** A one-line text input in a dialog; "发送" hands the text on when it is not blank. */
object InputDialog {
    fun show(activity: Activity, hint: String, callback: (String) -> Unit) {
        val input = EditText(activity).apply {
            id = android.R.id.edit
            this.hint = hint
        }
        AlertDialog.Builder(activity)
            .setView(input)
            .setPositiveButton("发送") { _, _ ->
                val text = input.text.toString().trim()
                if (text.isNotEmpty()) callback(text)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    fun hideKeyboard(activity: Activity, view: View) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
