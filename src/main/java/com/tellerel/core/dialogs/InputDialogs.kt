package com.tellerel.core.dialogs

import android.app.Activity
import com.tellerel.core.R
import com.tellerel.core.dialog.InputDialog

/** The comment box of the comments pages, under the names their callers use: [onSend] gets the typed text as its receiver. */
fun Activity.showInput(hint: String = getString(R.string.writeComment), onSend: String.() -> Unit) =
    InputDialog.show(this, hint) { it.onSend() }

fun Activity.showCommentDialog(onSend: String.() -> Unit) = showInput(onSend = onSend)

/** The box for a reply, with [hint] naming whom it answers. */
fun Activity.showReplyInput(hint: String, onSend: String.() -> Unit) = showInput(hint, onSend)

fun Activity.showReplyDialog(hint: String, onSend: String.() -> Unit) = showInput(hint, onSend)
