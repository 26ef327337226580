/*
 * Shows three notice switches, for game, gift and sign notices. Their initial states come from
 * UserSession, and one listener object per switch writes changes back. bindNoticeItems fills each
 * item with bindSwitchItem first and attaches its listener afterwards.
 */
package com.tellerel.core.activities.settings

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.databinding.ActivityNoticeSettingsBinding
import com.tellerel.core.databinding.SwitchItemBinding

class NoticeSettingsActivity : BaseActivity() {

    private lateinit var binding: ActivityNoticeSettingsBinding

    private fun bindNoticeItems() {
        bindSwitchItem(
            binding.vGameNotice,
            getString(R.string.gameNotice),
            UserSession.isGameNoticeOn()
        )

        // The listener is attached after the state is set, so the initial assignment does not call
        // UserSession back.
        binding.vGameNotice.sw1.setOnCheckedChangeListener(GameNoticeSwitchListener)

        bindSwitchItem(
            binding.vGiftNotice,
            getString(R.string.giftNotice),
            UserSession.isGiftNoticeOn()
        )

        binding.vGiftNotice.sw1.setOnCheckedChangeListener(GiftNoticeSwitchListener)

        bindSwitchItem(
            binding.vSignNotice,
            getString(R.string.signNotice),
            UserSession.isSignNoticeOn()
        )

        binding.vSignNotice.sw1.setOnCheckedChangeListener(SignNoticeSwitchListener)
    }

    /**
     * All three callers leave desc at its default empty string.
     */
    private fun bindSwitchItem(
        item: SwitchItemBinding,
        title: String,
        state: Boolean,
        desc: String = ""
    ) {
        item.title = title

        item.sw1.isChecked = state

        item.desc = desc
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // binding is lateinit, so it must be assigned here before bindNoticeItems reads it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_settings)

        bindNoticeItems()
    }
}
