package com.elvonex.core.consts

import com.elvonex.core.base.config.BaseUrlProvider

/** The backend's endpoints: the base url with `?ct=…&ac=…`. */
object ApiUrls {
    private fun url(ct: String, ac: String) = BaseUrlProvider.baseUrl() + "?ct=$ct&ac=$ac"

    fun agreementUrl() = url("page", "agreement")
    fun privacyUrl() = url("page", "privacy")
    fun configUrl() = url("app", "config")
    fun updateUrl() = url("app", "update")
    fun groupListUrl() = url("chat", "groups")
    fun communityInfoUrl() = url("community", "info")
    fun communityFollowUrl() = url("community", "follow")
    fun communityListUrl() = url("community", "list")
    fun communityPostsUrl() = url("community", "posts")
    fun communityMyPostsUrl() = url("community", "myposts")
    fun communityPostUrl() = url("community", "post")
    fun communityRepliesUrl() = url("community", "replies")
    fun communityLikeUrl() = url("community", "like")
    fun communityCommentUrl() = url("community", "comment")
    fun communityDeleteUrl() = url("community", "delete")
    fun communityMessagesUrl() = url("community", "messages")
    fun communityPublishUrl() = url("community", "publish")
    fun uploadUrl() = url("upload", "file")
    fun userCenterUrl() = url("user", "center")
    fun userCentreUrl() = url("user", "centre")
    fun noticeStateUrl() = url("user", "notice")
    fun wealUrl() = url("weal", "index")
    /** A welfare activity's page: the id goes at the end. */
    val wealDetailUrl get() = url("weal", "detail") + "&id="
    fun cloudGamesUrl() = url("cloud", "list")
    fun cloudPlayUrl() = url("cloud", "play")
    fun shareUrl() = url("share", "index")
    fun shareFriendsUrl() = url("share", "friends")
    fun shareInfoUrl() = url("share", "info")
    fun shareSendUrl() = url("share", "send")
    fun shareRecordUrl() = url("share", "record")
    fun smsCodeUrl() = url("sms", "send")
    fun phoneLoginUrl() = url("user", "phonelogin")
    fun thirdVerifyUrl() = url("user", "thirdverify")
    fun thirdLoginUrl() = url("user", "thirdlogin")
    fun dealsUrl() = url("deal", "list")
}
