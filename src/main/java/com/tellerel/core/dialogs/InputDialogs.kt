package com.tellerel.core.dialogs

import android.app.Activity
import com.tellerel.core.R
import com.tellerel.core.dialog.InputDialog

/**
 * The comment box of the comments pages, with [hint] naming whom a reply answers: [onSend] gets
 * the typed text as its receiver.
 */
fun Activity.showInput(hint: String = getString(R.string.writeComment), onSend: String.() -> Unit) =
    InputDialog.show(this, hint) { it.onSend() }
