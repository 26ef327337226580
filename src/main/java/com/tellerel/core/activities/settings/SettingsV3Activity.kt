/*
 * Builds the top-level settings screen. bindSettingItem gives each row an icon and a title, and a
 * click handler opens a sub-screen, a browser page or an update check. The standard, notice and
 * download rows open their own activities. The agreement, privacy and account-deletion rows open
 * BrowserActivity with a URL and title pair. An update check also runs each time the screen is
 * built, and the deletion row appears only when the user id is non-empty.
 */
package com.tellerel.core.activities.settings

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.config.AppConstants
import com.elvonex.core.config.UserSession
import com.elvonex.core.base.config.BaseUrlProvider
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.databinding.ActivitySettingsv3Binding
import com.tellerel.core.databinding.ItemSettingBinding
import com.tellerel.core.pager.me.about.AboutActivity
import com.tellerel.core.utils.AppRouter
import com.tellerel.core.utils.DisplayUtils
import com.tellerel.core.utils.UpdateChecker

class SettingsV3Activity : BaseActivity() {

    private lateinit var binding: ActivitySettingsv3Binding

    /**
     * The icon is drawn as the left compound drawable at its intrinsic size, and the title goes to
     * the item's data-binding variable.
     */
    private fun bindSettingItem(item: ItemSettingBinding, icon: Int, text: String) {
        item.icon.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, icon), null, null, null)
        item.title = text
    }

    private fun bindItems() {
        // This check runs every time the screen is built, with an empty callback. It is separate
        // from the manual check on the update row.
        UpdateChecker().checkAndRun(this) {}

        bindSettingItem(binding.vStandard, R.drawable.ic_settings_standard, getString(R.string.normalSetting))
        binding.vStandard.root.setOnClickListener { AppRouter.startPage(this, StandardSettingsActivity::class.java) }

        bindSettingItem(binding.vNotice, R.drawable.ic_settings_notice, getString(R.string.noticeSetting))
        binding.vNotice.root.setOnClickListener { AppRouter.startPage(this, NoticeSettingsActivity::class.java) }

        bindSettingItem(binding.vRegister, R.drawable.ic_settings_privacy, getString(R.string.registerAgreement))
        binding.vRegister.root.setOnClickListener {
            AppRouter.startPage(
                this,
                BrowserActivity::class.java,
                AppConstants.URL to ApiUrls.agreementUrl(),
                AppConstants.TITLE to getString(R.string.registerAgreement)
            )
        }

        bindSettingItem(binding.vDownload, R.drawable.ic_settings_download, getString(R.string.downloadAndInstall))
        binding.vDownload.root.setOnClickListener { AppRouter.startPage(this, DownloadSettingsActivity::class.java) }

        // The switch's checked state is not set from storage here, and its listener only shows a
        // toast.
        binding.swRecommend.setOnCheckedChangeListener(RecommendSwitchListener)

        bindSettingItem(binding.vPact, R.drawable.ic_settings_privacy, getString(R.string.privacyPolicy))
        binding.vPact.root.setOnClickListener {
            AppRouter.startPage(
                this,
                BrowserActivity::class.java,
                AppConstants.URL to ApiUrls.privacyUrl(),
                AppConstants.TITLE to getString(R.string.privacyPolicy)
            )
        }

        bindSettingItem(binding.vUpdate, R.drawable.ic_settings_update, getString(R.string.versionUpdate))
        binding.vUpdate.root.setOnClickListener { UpdateChecker().checkUpdate(this) }

        bindSettingItem(binding.vAbout, R.drawable.ic_settings_about, getString(R.string.aboutUs))
        binding.vAbout.root.setOnClickListener { AppRouter.startPage(this, AboutActivity::class.java) }

        // An empty user id hides the deletion row entirely instead of binding it.
        if (UserSession.userId().isNotEmpty()) {
            bindSettingItem(binding.vLogoff, R.drawable.icon_logoff, "账号注销")
            binding.vLogoff.root.setOnClickListener {
                // The deletion URL adds uid, a timestamp t and a sign value to the base URL's
                // query string. DisplayUtils.signature computes sign from the same user id.
                AppRouter.startPage(
                    this,
                    BrowserActivity::class.java,
                    AppConstants.URL to BaseUrlProvider.baseUrl() + "?ct=zhanwu&ac=userdelete&uid=" + UserSession.userId() + "&t=" + DisplayUtils.timestamp() + "&sign=" + DisplayUtils.signature(UserSession.userId()),
                    AppConstants.TITLE to "账号注销"
                )
            }
        } else {
            binding.vLogoff.root.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // binding is lateinit and must be set before bindItems touches its rows.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settingsv3)

        Log.e("initView111: ", "settings opened")

        bindItems()
    }
}
