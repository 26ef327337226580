/*
 * Runs a phone-number login screen that also offers QQ and WeChat login through UMShareAPI.
 * onCreate sets the layout, calls initViews to wire every listener, and then binds the agreement
 * checkbox to isAgreed, which gates the login, QQ and WeChat buttons. Requesting a code starts a
 * 60-second coroutine countdown that posts Messages to CountdownHandler, while the response fills
 * isNewAccount and sessionId, which phoneLogin later sends. Third-party results reach authListener
 * only because onActivityResult forwards all request codes except 1000 to UMShareAPI.
 */
package com.tellerel.core.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.bytedance.applog.game.GameReportHelper
import com.elvonex.atools.util.LayoutUtils
import com.elvonex.atools.util.StatusBarHelper
import com.elvonex.core.ToastUtils
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.PhoneCodeBean
import com.elvonex.core.config.AppConstants
import com.elvonex.core.config.LinkConfig
import com.elvonex.core.config.UserSession
import com.elvonex.core.requests.PhoneCodeRepository
import com.elvonex.core.requests.UserDataSource
import com.elvonex.core.vip.UserService
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import com.tellerel.core.adapters.PhoneCodeAdapter
import com.tellerel.core.utils.AppRouter
import com.tellerel.core.utils.DeviceUtils
import com.tellerel.core.utils.DisplayUtils
import com.tellerel.core.utils.ViewUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.github.armcha.autolink.AutoLinkTextView
import io.github.armcha.autolink.MODE_URL
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PhoneLoginActivity : BaseActivity() {
    /**
     * Assigned only inside the loadPhoneCodes callback, so it stays uninitialized until that
     * callback runs.
     */
    private lateinit var phoneCodes: ArrayList<PhoneCodeBean>
    /**
     * Mirrors the checkbox and starts false, so the checkbox starts unchecked and every gated
     * action shows the pleasecheck toast until the user ticks it.
     */
    var isAgreed: Boolean= false
    /**
     * True only when the last verify-code response had reg == 0; it controls whether the group is
     * visible and is passed to phoneLogin.
     */
    private var isNewAccount: Boolean=false
    /**
     * Stays empty until a verify-code request succeeds, so a login sent before that passes "".
     */
    private var sessionId: String=""
    /**
     * Used as is when the spinner is hidden or no item has been selected yet.
     */
    private var phoneCode: String="+86"
    /**
     * Kept so onDestroy can cancel the countdown; each new countdown replaces the reference.
     */
    private var timerJob: Job? = null

    private fun initViews() {


        // Visibility depends only on the cached string, and loadPhoneCodes below still runs in
        // both cases.
        if (UserSession.phoneCodes.isEmpty() || UserSession.phoneCodes == "[]") {
            findViewById<Spinner>(R.id.spPhoneCode).visibility = View.GONE
        } else {
            findViewById<Spinner>(R.id.spPhoneCode).visibility = View.VISIBLE
        }

        // Inside the callback, this is the loaded list; the adapter and the selection listener
        // both read that same list, so a position maps straight to its code.
        PhoneCodeRepository.loadPhoneCodes {
            phoneCodes = this  // 保存到类成员变量

            val adapter = PhoneCodeAdapter(
                context = this@PhoneLoginActivity,
                resource = R.layout.item_spinner_code,
                datas = this
            )
            findViewById<Spinner>(R.id.spPhoneCode).apply{
                setPopupBackgroundDrawable(ContextCompat.getDrawable(this@PhoneLoginActivity,R.drawable.bg_6dp_white))
                this.adapter = adapter
                dropDownWidth = DisplayUtils.dp2px(this@PhoneLoginActivity, 300)
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        phoneCode = this@loadPhoneCodes[position].code
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }

                }
            }
        }


        /**快速注册/登录**/
        ViewUtils.setVisible(findViewById(R.id.tvQQLogin), UserSession.qqLogin)
        ViewUtils.setVisible(findViewById(R.id.tvWxLogin), UserSession.wxLogin)
        // Sets the logo's top margin to 58dp on notched devices and otherwise to 88dp plus the
        // status bar height.
        LayoutUtils.setMargins(findViewById<RoundedImageView>(R.id.ivLogo),0,
                if (DeviceUtils.hasNotch(this)) DisplayUtils.dp2px(this,58) else (DisplayUtils.dp2px(this,88)+StatusBarHelper.getStatusBarHeight(this)),0,0)
        findViewById<TextView>(R.id.btLogin).setOnClickListener {
            when {
                !isAgreed -> {
                    ToastUtils.showToast(getString(R.string.pleasecheck))
                }
                else -> {
                    // The arguments are the phone, phoneCode, isNewAccount, password, sessionId,
                    // verify code and share field, in that order, all trimmed; the block runs only
                    // on success.
                    UserDataSource.phoneLogin(findViewById<EditText>(R.id.etPhone).text
                        .toString().trim(),phoneCode,isNewAccount,findViewById<EditText>(R.id.etPassword).text
                        .toString().trim(),sessionId,findViewById<EditText>(R.id.etCode).text
                        .toString().trim(),findViewById<EditText>(R.id.etShare).text
                        .toString().trim()){
                        GameReportHelper.onEventRegister("phone", true)
                        onLoginSuccess()
                        // Posts true on the "login" channel so observers of that key can react
                        // before this screen closes.
                        LiveEventBus.get<Boolean>("login").post(true)
                        finish()
                    }
                }
            }
        }
        // 隐私协议
        findViewById<AutoLinkTextView>(R.id.tvPact).addAutoLinkMode(MODE_URL)
        // Each link pattern is shown as its title wrapped in curly quotes, and the click handler
        // below depends on those quotes.
        findViewById<AutoLinkTextView>(R.id.tvPact).addUrlTransformations(
            LinkConfig.REGISTER_AGREEMENT_PATTERN to "“"+
                    getString(R.string.registerAgreement)+"”",
            LinkConfig.PRIVACY_POLICY_PATTERN to "“"+
                    getString(R.string.privacyPolicy)+"”")

        findViewById<AutoLinkTextView>(R.id.tvPact)
                .setUrlModeColor(ContextCompat.getColor(this,R.color.colorPrimary))
        // The formatted text contains the same two patterns used as keys above, so they are
        // displayed through those transformations.
        findViewById<AutoLinkTextView>(R.id.tvPact).text = String.format(getString(
            R.string.loginPrivacy),LinkConfig.REGISTER_AGREEMENT_PATTERN,LinkConfig.PRIVACY_POLICY_PATTERN)
        findViewById<AutoLinkTextView>(R.id.tvPact).onAutoLinkClick {
            // substring(1, length-1) drops the two quote characters, so “Privacy Policy” becomes
            // the page title Privacy Policy, and originalText supplies the URL.
            DisplayUtils.startActivity(this, BrowserActivity::class.java,
                AppConstants.TITLE to it.transformedText.substring(1,it.transformedText.length-1),AppConstants.URL to it.originalText)
        }

        // Switches to registration and closes this screen so it is not left on the back stack.
        findViewById<TextView>(R.id.tvRegister).setOnClickListener {
            DisplayUtils.startActivity(this, RegisterActivity::class.java)
            finish()
        }

        findViewById<TextView>(R.id.tvAccountLogin).setOnClickListener {
            DisplayUtils.startActivity(this, LoginActivity::class.java)
            finish()
        }

        findViewById<ImageView>(R.id.ivShowpass).setOnClickListener {
            togglePasswordVisibility()
        }

        findViewById<ImageView>(R.id.ivDel).setOnClickListener {
            findViewById<EditText>(R.id.etPhone).setText("")
        }

        findViewById<TextView>(R.id.tvQQLogin).setOnClickListener {
            when {
                !isAgreed -> {
                    ToastUtils.showToast(getString(R.string.pleasecheck))
                }
                else -> {
                    // getPlatformInfo reports back through authListener, which depends on the
                    // UMShareAPI forwarding in onActivityResult.
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ,authListener)
                }
            }
        }

        findViewById<TextView>(R.id.tvWxLogin).setOnClickListener {
            when {
                !isAgreed -> {
                    ToastUtils.showToast(getString(R.string.pleasecheck))
                }
                else -> {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN,authListener)
                }
            }
        }

        findViewById<TextView>(R.id.tvGetCode).setOnClickListener {
            // Hides the keyboard before the request. The phone number is trimmed, as at login.
            val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard before the request. The phone number is trimmed, as at login.
            manager.hideSoftInputFromWindow(findViewById<TextView>(R.id.tvGetCode)
                    .windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            // The countdown, isNewAccount and sessionId change only in the success block, so a
            // failed request leaves the button clickable and the earlier state unchanged.
            UserDataSource.sendVerifyCode(findViewById<EditText>(R.id.etPhone).text.toString().trim(),
                phoneCode){
                // 开始倒计时
                startCountdown()
                // reg == 0 marks a new account, which shows the group; any other value hides it.
                isNewAccount = reg == 0
                findViewById<Group>(R.id.group).visibility = if (!isNewAccount) View.GONE else View.VISIBLE
                sessionId = this.sessionid
                // 存储sessionId
            }
        }

    }
   /**
    * QQ results are identified by accessToken and all other platforms by uid. A verifyThirdParty
    * code of 1 leads to thirdPartyLogin with type "1" or "2"; any other code records a
    * registration event and opens PasswordActivity with type 1 or 2.
    */
   var authListener = object : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA) {

        }
        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
            when(platform){
                SHARE_MEDIA.QQ->{
                    UserService.verifyThirdParty(data["accessToken"].toString()){
                        if (code==1){
                            UserService.thirdPartyLogin(data["accessToken"]
                                    ?: "","1",null,null){
                                if(code==1){
                                    // Stores the user id returned in the login response before
                                    // success is broadcast.
                                    UserSession.setUserId(this.data.toString())
                                    onLoginSuccess()
                                    LiveEventBus.get<Boolean>("login").post(true)
                                    finish()
                                }else{
                                    ToastUtils.showToast(message)
                                }
                            }
                        }else{
                            // Reached for any verifyThirdParty code other than 1, and hands the
                            // token to PasswordActivity with type 1.
                            GameReportHelper.onEventRegister("qq", true)
                            openPasswordActivity(data["accessToken"] ?: "",1)
                        }
                    }
                }
                else->{
                    UserService.verifyThirdParty(data["uid"].toString()){
                        if (code==1){
                            UserService.thirdPartyLogin(data["uid"]
                                    ?: "","2",null,null){
                                if(code==1){
                                    UserSession.setUserId(this.data.toString())
                                    onLoginSuccess()
                                    LiveEventBus.get<Boolean>("login").post(true)
                                    finish()
                                }else{
                                    ToastUtils.showToast(message)
                                }
                            }
                        }else{
                            GameReportHelper.onEventRegister("wx", true)
                            openPasswordActivity(data["uid"] ?: "",2)
                        }
                    }

                }
            }

        }
        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {

        }
        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            ToastUtils.showToast(getString(R.string.cancelLogin))
        }
    }

    /**
     * type is 1 for QQ and 2 for WeChat, matching the calls in authListener.
     */
    fun openPasswordActivity(token: String?,type: Int){
        PasswordActivity.start(this,token,type)
    }

    /**
     * Sends 60 messages one second apart, with arg1 running from 59 down to 0. The coroutine lives
     * in GlobalScope, so it is not tied to the activity, and only the cancel in onDestroy stops
     * it.
     */
    fun startCountdown() {
        timerJob =  GlobalScope.launch {
            val countDown = 60
            for (second in 0 until countDown) {
                // For example, second 0 gives 59 and second 59 gives 0, which is the message that
                // restores the button.
                val seconds = (countDown - 1 - second)
                val msg = Message().apply {
                    what = 0
                    arg1 = seconds
                }
                messageHandler.sendMessage(msg)
                delay(1000)
            }
            cancel()
        }
    }

    // 倒计时Handler：更新获取验证码按钮的状态
    @SuppressLint("HandlerLeak")
    private inner class CountdownHandler : Handler() {
        /**
         * The no-argument Handler binds to the looper of the thread that builds it, here the
         * activity's construction thread, so these view updates run there even though the
         * coroutine sends the messages.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // At 0 the button becomes clickable again and the phone field regains focus
                    // and its delete icon.
                    if (msg.arg1 == 0) {
                        findViewById<TextView>(R.id.tvGetCode).text = getString(R.string.getVerifyCode)
                        findViewById<TextView>(R.id.tvGetCode).setTextColor(ContextCompat
                            .getColor(this@PhoneLoginActivity,R.color.colorPrimary))
                        findViewById<TextView>(R.id.tvGetCode).isClickable = true
                        AppRouter.focusInput(
                            findViewById<EditText>(R.id.etPhone)
                        )
                        findViewById<ImageView>(R.id.ivDel).visibility = View.VISIBLE
                    } else {
                        // For example, arg1 = 42 shows "42S" in grey. The button stays unclickable
                        // and the phone field loses focus with its delete icon hidden, so the
                        // number cannot be cleared mid-countdown.
                        findViewById<TextView>(R.id.tvGetCode).text = "${msg.arg1}S"
                        findViewById<TextView>(R.id.tvGetCode).setTextColor(Color.parseColor("#cccccc"))
                        findViewById<TextView>(R.id.tvGetCode).isClickable = false
                        AppRouter.clearFocus(
                            findViewById<EditText>(R.id.etPhone)
                        )
                        findViewById<ImageView>(R.id.ivDel).visibility = View.GONE
                    }

                }
            }
        }
    }

    // 初始化Handler实例
    private val messageHandler = CountdownHandler()

    private fun togglePasswordVisibility() {
        // Compares against the shared singleton, so any other method, including the initial one,
        // counts as hidden and the first tap reveals the password.
        if (findViewById<EditText>(R.id.etPassword).transformationMethod != HideReturnsTransformationMethod.getInstance()){
            findViewById<EditText>(R.id.etPassword).transformationMethod = HideReturnsTransformationMethod.getInstance()
            findViewById<ImageView>(R.id.ivShowpass).setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_login_showpassword))
        }else{
            findViewById<EditText>(R.id.etPassword).transformationMethod = PasswordTransformationMethod.getInstance()
            findViewById<ImageView>(R.id.ivShowpass).setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_login_hidepassword))
        }
    }

    private fun onLoginSuccess() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request 1000 closes this screen only on RESULT_OK; every other request code
        // goes to UMShareAPI so the auth callbacks can fire.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                finish()
            }
        }else{
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phonelogin)
        initViews()

        // Bound after initViews, which is fine because the listeners there read isAgreed when
        // clicked, not when they are set.
        findViewById<CheckBox>(R.id.cbloginphone).apply {
            setChecked(isAgreed)
            setOnCheckedChangeListener{ _, isChecked ->
                isAgreed= isChecked
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so no further messages reach the handler after the activity is
        // destroyed.
        timerJob?.cancel()  // 协程正确取消方式
    }

}
