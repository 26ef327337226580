package com.tellerel.core.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.tellerel.core.R

object InputDialog {
    /** A box to type in with [hint]; send hands the trimmed text to [onSend] (nothing when blank). */
    fun show(activity: Activity, hint: String, onSend: (String) -> Unit) {
        val edit = EditText(activity)
        edit.id = android.R.id.edit
        edit.hint = hint
        AlertDialog.Builder(activity)
            .setView(edit)
            .setPositiveButton(R.string.send) { _, _ ->
                val text = edit.text.toString().trim()
                if (text.isNotEmpty()) onSend(text)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /** Hides the soft keyboard that [view] brought up. */
    fun hideKeyboard(activity: Activity, view: View) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
