/*
 * Writes each change of the sign notice switch to UserSession. NoticeSettingsActivity attaches it
 * after setting the switch's initial state.
 */
package com.tellerel.core.activities.settings

import android.widget.CompoundButton
import com.elvonex.core.config.UserSession

internal object SignNoticeSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        UserSession.setSignNoticeOn(isChecked)
    }
}
