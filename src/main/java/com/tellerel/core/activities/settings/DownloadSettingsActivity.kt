/*
 * Lets the user view and change download preferences kept in UserSession: a Wi-Fi-only switch, a
 * delete-after-install switch, a download count and the download directory. setupViews reads each
 * stored value into the layout and attaches listeners that write changes straight back, so there
 * is no separate save step. The count is edited through a numeric dialog that accepts only 1 to 5
 * before it stores the value and refreshes the label.
 */
package com.tellerel.core.activities.settings

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.elvonex.core.ToastUtils
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.config.UserSession
import com.tellerel.core.R

class DownloadSettingsActivity : BaseActivity() {

    private fun setupViews() {
        findViewById<Switch>(R.id.select_net).apply {
            isChecked = UserSession.isWifiOnlyDownload()
            // Each toggle is stored at once. The stored value is put into isChecked before this
            // listener is attached, so that first assignment writes nothing back.
            setOnCheckedChangeListener { _, isChecked ->
                UserSession.setWifiOnlyDownload(isChecked)
            }
        }

        findViewById<Switch>(R.id.select_delete).apply {
            isChecked = UserSession.isDeleteAfterInstall()
            setOnCheckedChangeListener { _, isChecked ->
                UserSession.setDeleteAfterInstall(isChecked)
            }
        }

        findViewById<TextView>(R.id.select_download_count).apply {
            text = getString(R.string.giftNum, UserSession.getDownloadCount().toString())
        }

        // A tap anywhere on the count row opens the input dialog. The label itself is refreshed
        // only from the dialog's positive handler.
        findViewById<RelativeLayout>(R.id.select_download_count_root).setOnClickListener {
            showCountInputDialog()
        }

        findViewById<TextView>(R.id.select_download_dir).apply {
            text = UserSession.getDownloadDir().substring(19)
        }
    }

    private fun showCountInputDialog() {
        val input = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
        }

        AlertDialog.Builder(this)
            .setTitle(getString(R.string.pleaseInputDownloadNum))
            .setView(input)
            .setPositiveButton(getString(R.string.sure)) { _, _ ->
                val inputText = input.text.toString()
                // Blank or whitespace-only input falls to the else branch. The dialog still
                // closes, because AlertDialog buttons dismiss it by default.
                if (inputText.trim().isNotEmpty()) {
                    // The number input type keeps the text to digits, so the parse expects plain
                    // digits; digits past the int range count as more than five.
                    val num = inputText.trim { it <= ' ' }.toIntOrNull() ?: Int.MAX_VALUE
                    // For example, "0" gives num 0 and the positive-integer toast, "9" gives the
                    // not-more-than-five toast, and "3" is shown and stored.
                    when {
                        num < 1 -> {
                            ToastUtils.showToast(getString(R.string.numberMustBePositiveInteger))
                        }
                        num > 5 -> {
                            ToastUtils.showToast(getString(R.string.numberNotMoreThanFive))
                        }
                        else -> {
                            findViewById<TextView>(R.id.select_download_count).text =
                                String.format(getString(R.string.giftNum), num.toString())
                            UserSession.setDownloadCount(num)
                            ToastUtils.showToast(getString(R.string.restartingAppToSave))
                        }
                    }
                } else {
                    ToastUtils.showToast(getString(R.string.numberIsNotEmpty))
                }
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupViews, because every findViewById call there looks
        // inside it.
        setContentView(R.layout.activity_download_settings)
        setupViews()
    }
}
