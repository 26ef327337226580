/*
 * Robolectric tests for the settings screens: the main settings list, general settings, notice
 * settings and download settings. Each screen is built and set up through open(), against a server
 * whose update entry starts at version_code 1. The tests check where each item leads, that account
 * deletion shows only for a signed-in user, that no session id is logged, the update check, and
 * that switches and choices are written to UserSession. They also check that a language change
 * needs confirmation and that the download count dialog refuses bad input.
 */
package com.tellerel.core.activities.settings

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.elvonex.core.config.AppConstants
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.contentBinding
import com.tellerel.core.databinding.ActivityNoticeSettingsBinding
import com.tellerel.core.databinding.ActivitySettingsv3Binding
import com.tellerel.core.databinding.ActivityStandardSettingsBinding
import com.tellerel.core.idleUntil
import com.tellerel.core.startServer
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = startServer("""{"update": {"version_code": 1}}""")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Builds the activity and runs it through setup(), so its views are ready to use.
     */
    private fun <T : Activity> open(page: Class<T>): T = Robolectric.buildActivity(page).setup().get()

    private fun settingsBinding(activity: SettingsV3Activity) = activity.contentBinding<ActivitySettingsv3Binding>()

    @Test
    fun settingsItemsOpenTheirScreens() {
        val activity = open(SettingsV3Activity::class.java)
        val b = settingsBinding(activity)
        assertEquals("通用设置", b.vStandard.icon.text.toString())
        assertEquals("隐私政策", b.vPact.icon.text.toString())
        b.vStandard.root.performClick()
        assertEquals(StandardSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        b.vRegister.root.performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, page.component!!.className)
        // The agreement link is built on the server's URL, so it points at the local server.
        assertEquals(server.url + "?ct=page&ac=agreement", page.getStringExtra(AppConstants.URL))
        assertEquals("用户协议", page.getStringExtra(AppConstants.TITLE))
        b.swRecommend.isChecked = true
        // Setting the switch in code still fires its listener, which shows this toast.
        assertEquals("您已开启个性化推荐", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun accountDeletionShowsOnlyWithAUserAndOpensItsPage() {
        // With no user set, the deletion item is hidden.
        assertEquals(View.GONE, settingsBinding(open(SettingsV3Activity::class.java)).vLogoff.root.visibility)
        UserSession.setUserId("42")
        val activity = open(SettingsV3Activity::class.java)
        val logoff = settingsBinding(activity).vLogoff
        assertEquals(View.VISIBLE, logoff.root.visibility)
        logoff.root.performClick()
        val url = shadowOf(activity).nextStartedActivity.getStringExtra(AppConstants.URL)!!
        // The URL ends with a "t=" value that the test does not pin, so only its start is checked.
        assertTrue(url, url.startsWith(server.url + "?ct=zhanwu&ac=userdelete&uid=42&t="))
    }

    @Test
    fun openingSettingsLogsNoSessionToken() {
        // The user id is the value searched for in every log message written while the screen
        // opens.
        UserSession.setUserId("token-8317")
        open(SettingsV3Activity::class.java)
        assertFalse(ShadowLog.getLogs().any { "token-8317" in it.msg })
    }

    @Test
    fun versionUpdateSaysLatestOrOffersTheNewOne() {
        val activity = open(SettingsV3Activity::class.java)
        settingsBinding(activity).vUpdate.root.performClick()
        // With version_code 1 on the server, the check reports that this is already the latest
        // version.
        idleUntil { ShadowToast.getTextOfLatestToast() == "已是最新版本" }
        // Raising the server's version makes the next check show a dialog.
        server.obj("update").addProperty("version_code", 2)
        server.obj("update").addProperty("version_name", "2.0")
        settingsBinding(activity).vUpdate.root.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    @Test
    fun standardSettingsSwitchesAndCache() {
        // Set before opening, so the switch is checked when the screen shows it.
        UserSession.saveTraffic = true
        val activity = open(StandardSettingsActivity::class.java)
        val traffic = activity.contentBinding<ActivityStandardSettingsBinding>()
        assertTrue(traffic.vSaveTraffic.sw1.isChecked)
        // Turning the switch off writes receiveEventNotice to false.
        traffic.vReceiveNotice.sw1.isChecked = false
        assertFalse(UserSession.receiveEventNotice)
        // A 2048-byte file in the external files directory gives the cache something to clear;
        // after clearing, the size reads "0B".
        java.io.File(activity.getExternalFilesDir(""), "a.bin").writeBytes(ByteArray(2048))
        traffic.vCleanCache.root.performClick()
        assertEquals("0B", traffic.vCleanCache.size)
    }

    @Test
    fun languageChangeIsStoredOnlyOnYes() {
        UserSession.languageList = """[{"type":1,"name":"简体中文"},{"type":2,"name":"English"}]"""
        UserSession.language = "1"
        val activity = open(StandardSettingsActivity::class.java)
        val spinner = activity.findViewById<Spinner>(R.id.sp_language)
        assertEquals("简体中文", spinner.selectedItem.toString())
        // Choosing the second language asks for confirmation; the negative button keeps "1".
        spinner.setSelection(1)
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("1", UserSession.language)
        // Spinner does not fire a selection change for the position it already holds, so the test
        // goes back to 0 and then to 1 to raise the dialog again.
        spinner.setSelection(0)
        ShadowLooper.idleMainLooper()
        spinner.setSelection(1)
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("2", UserSession.language)
    }

    @Test
    fun noticeSwitchesAreSaved() {
        val activity = open(NoticeSettingsActivity::class.java)
        val b = activity.contentBinding<ActivityNoticeSettingsBinding>()
        // Gift notices start on; switching them off leaves game notices on.
        assertTrue(b.vGiftNotice.sw1.isChecked)
        b.vGiftNotice.sw1.isChecked = false
        assertFalse(UserSession.isGiftNoticeOn())
        assertTrue(UserSession.isGameNoticeOn())
    }

    @Test
    fun downloadCountDialogRefusesOutOfRangeAndSavesTheRest() {
        val activity = open(DownloadSettingsActivity::class.java)
        // The default download folder is shown as "/Download".
        assertEquals("/Download", activity.findViewById<TextView>(R.id.select_download_dir).text.toString())
        // Switching this off means downloads are no longer limited to Wi-Fi.
        activity.findViewById<Switch>(R.id.select_net).isChecked = false
        assertFalse(UserSession.isWifiOnlyDownload())
        // Opens a fresh count dialog, types text, presses OK, runs the looper and returns the
        // latest toast.
        fun enter(text: String): CharSequence? {
            activity.findViewById<View>(R.id.select_download_count_root).performClick()
            val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
            (shadowOf(dialog).view as EditText).setText(text)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            return ShadowToast.getTextOfLatestToast()
        }
        // Whitespace alone counts as empty.
        assertEquals("数量不能为空", enter(" "))
        assertEquals("数量必须是正整数", enter("0"))
        assertEquals("数量不能超过5", enter("6"))
        // A number too large for an Int still gets the over-5 message.
        assertEquals("数量不能超过5", enter("99999999999"))
        // After the four refused entries, the saved count is still 3.
        assertEquals(3, UserSession.getDownloadCount())
        // An entry of 5 is accepted, saved and shown as "5个", with a toast saying it takes effect
        // after restarting the app.
        assertEquals("重启应用后生效", enter("5"))
        assertEquals(5, UserSession.getDownloadCount())
        assertEquals("5个", activity.findViewById<TextView>(R.id.select_download_count).text.toString())
    }
}
