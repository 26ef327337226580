package com.elvonex.core.vip

import com.elvonex.core.beans.Code
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.requests.signedPost

/** QQ and WeChat accounts: whether one is bound to a user, and logging in with it. */
object UserService {
    /** The reply's code is 1 when a user has the account [key] bound. */
    fun verifyThirdParty(key: String, callback: Code<Any>.() -> Unit) =
        signedPost(ApiUrls.thirdVerifyUrl(), object : ResponseParser<Code<Any>>(Code::class.java) {}, "key" to key, onReply = callback)

    /** Logs in with the account [key] of [type] (1 QQ, 2 WeChat); the reply's data is the user's id. */
    fun thirdPartyLogin(key: String, type: String, nickname: String?, face: String?, callback: Code<Any>.() -> Unit) =
        signedPost(ApiUrls.thirdLoginUrl(), object : ResponseParser<Code<Any>>(Code::class.java) {},
            "key" to key, "type" to type, "nickname" to nickname, "face" to face, onReply = callback)
}
