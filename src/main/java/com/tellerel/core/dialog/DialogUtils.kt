package com.tellerel.core.dialog

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

object DialogUtils {
    /** A dialog showing [message] under [title], closed by [button]. */
    fun showMessageDialog(fragment: Fragment, title: String, message: String, button: String) {
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(button, null)
            .show()
    }
}
