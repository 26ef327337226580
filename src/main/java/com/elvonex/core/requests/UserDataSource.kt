package com.elvonex.core.requests

import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.Game
import com.elvonex.core.beans.ShareNewBean
import com.elvonex.core.beans.UserCenter
import com.elvonex.core.beans.UserCenterBean
import com.elvonex.core.beans.VerifyCode
import com.elvonex.core.config.UserSession
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser

object UserDataSource {
    /** Page [page] of gift tab [position]'s games; [callback] gets the next page to ask for, the page count and the rows. */
    fun loadGiftList(uid: String, position: Int, page: Int, callback: (Int, Int, List<Game>) -> Unit) =
        signedPost(ApiUrls.giftListUrl(), object : ResponseParser<Codes<Game>>(Codes::class.java) {},
            "uid" to uid, "position" to position, "p" to page) {
            if (it.code == 1) callback(it.p + 1, it.max_p, it.data ?: arrayListOf()) else ToastUtils.showToast(it.message)
        }

    /** The user centre of the older me tab. */
    fun fetchUserCenter(callback: UserCenterBean.() -> Unit) =
        signedPost(ApiUrls.userCentreUrl(), object : ResponseParser<Code<UserCenterBean>>(Code::class.java) {}) {
            val center = it.data
            if (it.code == 1 && center != null) callback(center) else ToastUtils.showToast(it.message)
        }

    /** The user centre; [callback] gets null when nobody is logged in or the server knows no such user. */
    fun observeUser(callback: (UserCenter?) -> Unit) {
        if (UserSession.userId().isEmpty()) return callback(null)
        signedPost(ApiUrls.userCenterUrl(), object : ResponseParser<Code<UserCenter>>(Code::class.java) {}) {
            if (it.code == 1) callback(it.data) else {
                callback(null)
                ToastUtils.showToast(it.message)
            }
        }
    }

    /** Whether the user has an unread notice. */
    fun observeNotice(callback: (Boolean) -> Unit) {
        if (UserSession.userId().isEmpty()) return callback(false)
        signedPost(ApiUrls.noticeStateUrl(), object : ResponseParser<Code<Boolean>>(Code::class.java) {}) {
            callback(it.code == 1 && it.data == true)
        }
    }

    fun getShareNew(callback: ShareNewBean.() -> Unit) =
        signedPost(ApiUrls.shareUrl(), object : ResponseParser<Code<ShareNewBean>>(Code::class.java) {}) {
            val share = it.data
            if (it.code == 1 && share != null) callback(share) else ToastUtils.showToast(it.message)
        }

    /** Has the server send a login code to [phone] of [areaCode]. */
    fun sendVerifyCode(phone: String, areaCode: String, callback: VerifyCode.() -> Unit) =
        signedPost(ApiUrls.smsCodeUrl(), object : ResponseParser<Code<VerifyCode>>(Code::class.java) {},
            "phone" to phone, "area_code" to areaCode) {
            val answer = it.data
            if (it.code == 1 && answer != null) callback(answer) else ToastUtils.showToast(it.message)
        }

    /**
     * Logs in with the code sent to [phone] (a new account gets [password] and the inviter's
     * [share] code); the user's id is kept as the session before [onOk] runs.
     */
    fun phoneLogin(
        phone: String, areaCode: String, isNew: Boolean, password: String, sessionId: String, code: String,
        share: String, onOk: () -> Unit
    ) = signedPost(ApiUrls.phoneLoginUrl(), object : ResponseParser<Code<Map<String, String>>>(Code::class.java) {},
        "phone" to phone, "area_code" to areaCode, "is_new" to (if (isNew) 1 else 0), "password" to password,
        "sessionid" to sessionId, "code" to code, "share" to share) {
        val user = it.data
        if (it.code == 1 && user != null) {
            UserSession.setUserId(user["uid"] ?: "")
            user["member_id"]?.let { id -> UserSession.setMemberId(id) }
            onOk()
        } else ToastUtils.showToast(it.message)
    }
}
