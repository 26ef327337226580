/*
 * Drives PhoneLoginActivity against a local server seeded with phone codes, login flags and user
 * 1, covering the SMS code, login, third-party and agreement flows. Each test reads the issued
 * code back from the server's sms_codes store and reads users from me_users. Every tap goes
 * through tap, which settles pending work before any assertion.
 */
package com.tellerel.core.activities

import android.os.Message
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elvonex.core.config.UserSession
import com.elvonex.core.consts.ApiUrls
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import com.tellerel.core.pager.community.settle
import com.tellerel.core.pager.community.text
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PhoneLoginActivityTest {
    /**
     * Started per test in setUp and stopped in tearDown, after the activity is destroyed.
     */
    private lateinit var server: LocalServer
    private lateinit var controller: ActivityController<PhoneLoginActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        // An empty user id means logged out, as AppRouter.isLogin checks.
        UserSession.setUserId("")
        val config = """{"phone_codes": [{"code": "86", "name": "中国大陆"}, {"code": "852", "name": "中国香港"}], "qq_login": true, "wx_login": true}"""
        // Written into UserSession as well as served, so the values are already there when the
        // activity is built below.
        UserSession.phoneCodes = """[{"code": "86", "name": "中国大陆"}, {"code": "852", "name": "中国香港"}]"""
        UserSession.qqLogin = true
        server = startServer("""{"config": $config, "me_users": {"1": {"user_name": "老用户", "vip": 0, "phone": "13800000001"}}}""")
        controller = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        controller.destroy()
        server.stop()
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /**
     * Reads a private field by reflection, so renaming the field breaks these tests.
     */
    private fun field(name: String) = PhoneLoginActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(activity)

    private fun tap(id: Int) {
        view<View>(id).performClick()
        settle()
    }

    /** Asks for a code for [phone]; the server's SMS is read from its store. */
    private fun getCode(phone: String, area: String): String {
        view<EditText>(R.id.etPhone).setText(phone)
        tap(R.id.tvGetCode)
        // Waits for the countdown text 59S, so the request has gone through before the store is
        // read.
        settle { view<TextView>(R.id.tvGetCode).text == "59S" }
        // The store's key is area and phone joined by a dash, e.g. "852-13900000000".
        return server.obj("sms_codes").getAsJsonObject("$area-$phone").text("code")
    }

    @Test
    fun newPhoneGetsCodeAndLogsIn() {
        val spinner = view<Spinner>(R.id.spPhoneCode)
        assertEquals(View.VISIBLE, spinner.visibility)
        assertEquals(2, spinner.adapter.count)
        // Selects the second entry, so the code is requested under area 852.
        spinner.setSelection(1)
        settle()
        val code = getCode("13900000000", "852")
        assertFalse(view<TextView>(R.id.tvGetCode).isClickable)
        // A phone not yet in me_users gets the password field, unlike the known phone in the next
        // test.
        assertEquals(View.VISIBLE, view<View>(R.id.etPassword).visibility)

        var told = false
        LiveEventBus.get<Boolean>("login").observeForever { told = it }
        tap(R.id.btLogin)
        // With the agreement box unchecked, login only warns with the pleasecheck toast.
        assertEquals(activity.getString(R.string.pleasecheck), ShadowToast.getTextOfLatestToast())
        view<CheckBox>(R.id.cbloginphone).isChecked = true
        // Picks a wrong code whatever the server issued: 111111 when it issued 000000, otherwise
        // 000000.
        view<EditText>(R.id.etCode).setText(if (code == "000000") "111111" else "000000")
        tap(R.id.btLogin)
        settle { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(activity.isFinishing)
        assertEquals("", UserSession.userId())

        view<EditText>(R.id.etCode).setText(code)
        view<EditText>(R.id.etPassword).setText("secret")
        tap(R.id.btLogin)
        // A success both finishes the activity and posts true on the "login" bus, which the
        // observer above records.
        settle { activity.isFinishing && told }
        // The new user is stored under id 2, beside the seeded user 1, with the typed phone and
        // password.
        assertEquals("2", UserSession.userId())
        val user = server.obj("me_users").getAsJsonObject("2")
        assertEquals("13900000000" to "secret", user.text("phone") to user.text("password"))
    }

    @Test
    fun knownPhoneCountdownEndsAndThirdPartyAndAgreements() {
        getCode("13800000001", "86")
        // A known phone needs no password, and the delete icon stays hidden while the countdown
        // runs.
        assertEquals(View.GONE, view<View>(R.id.etPassword).visibility)
        assertEquals(View.GONE, view<View>(R.id.ivDel).visibility)
        // the countdown's last message (0) gives the button back
        (field("timerJob") as kotlinx.coroutines.Job).cancel()
        (field("messageHandler") as android.os.Handler).sendMessage(Message().apply { what = 0; arg1 = 0 })
        // Cancelling the running timer first keeps it from sending later ticks that would
        // overwrite the restored button.
        settle { view<TextView>(R.id.tvGetCode).text == activity.getString(R.string.getVerifyCode) }
        assertTrue(view<TextView>(R.id.tvGetCode).isClickable)
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), view<TextView>(R.id.tvGetCode).currentTextColor)
        assertEquals(View.VISIBLE, view<View>(R.id.ivDel).visibility)

        view<CheckBox>(R.id.cbloginphone).isChecked = true
        // With the agreement checked, the QQ and wx buttons each end with the cancelLogin toast.
        tap(R.id.tvQQLogin)
        assertEquals(activity.getString(R.string.cancelLogin), ShadowToast.getTextOfLatestToast())
        // Resets the toast record, so the next check cannot pass on the QQ toast.
        ShadowToast.reset()
        tap(R.id.tvWxLogin)
        assertEquals(activity.getString(R.string.cancelLogin), ShadowToast.getTextOfLatestToast())

        val pact = view<TextView>(R.id.tvPact)
        val text = pact.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        assertEquals(listOf("“用户协议”", "“隐私政策”"), links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        // The second span opens BrowserActivity with the privacy title and ApiUrls.privacyUrl().
        links[1].onClick(pact)
        // nextStartedActivity returns the intent Robolectric recorded instead of starting a page.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, page.component!!.className)
        assertEquals("隐私政策" to ApiUrls.privacyUrl(), page.getStringExtra("title") to page.getStringExtra("url"))
    }
}
