package com.tellerel.core.dialog

import android.app.Activity
import android.text.Html
import androidx.appcompat.app.AlertDialog
import com.elvonex.core.beans.VipQuanYiBean
import com.tellerel.core.R

object VipRightsDialogs {
    /** The rights of one VIP privilege; its action runs [onCentre] (the VIP centre). */
    fun showVipRightsDialog(activity: Activity, bean: VipQuanYiBean, onCentre: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(bean.title)
            .setMessage(Html.fromHtml(bean.content ?: ""))
            .setPositiveButton(R.string.vipCentre) { _, _ -> onCentre() }
            .setNegativeButton(R.string.vipClose, null)
            .show()
    }
}
