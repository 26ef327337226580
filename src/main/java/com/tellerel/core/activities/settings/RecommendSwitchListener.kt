/*
 * Shows a toast saying personalized recommendations were turned on or off. Unlike the notice
 * listeners, it stores nothing in UserSession.
 */
package com.tellerel.core.activities.settings

import android.widget.CompoundButton
import com.elvonex.core.ToastUtils

internal object RecommendSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        if (isChecked) ToastUtils.showToast("您已开启个性化推荐") else ToastUtils.showToast("您已关闭个性化推荐")
    }
}
