package com.tellerel.core.uis

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** A dialog that asks to confirm [title]; the buttons run [onSure] or [onCancel]. */
fun Activity.editDialog(
    title: String,
    content: String?,
    sure: String,
    cancel: String,
    onSure: () -> Unit,
    onCancel: () -> Unit
) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(content)
        .setPositiveButton(sure) { _, _ -> onSure() }
        .setNegativeButton(cancel) { _, _ -> onCancel() }
        .show()
}
