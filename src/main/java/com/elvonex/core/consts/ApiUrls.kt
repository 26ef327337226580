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
    fun vipUrl() = url("vip", "index")
    fun vipQuanYiUrl() = url("vip", "rights")
    fun vipCentreUrl() = url("vip", "centre")
    fun vipListUrl() = url("vip", "list")
    fun vipActionUrl() = url("vip", "action")
    fun huiyuanUrl() = url("vip", "open")
    fun buyVipUrl() = url("vip", "buy")
    fun homeUrl() = url("home", "index")
    fun newsListUrl() = url("news", "list")
    /** A news page: the news id goes at the end. */
    fun newsUrl() = url("news", "detail") + "&id="
    fun gameDetailUrl() = url("game", "detail")
    fun gameInfoUrl() = url("game", "info")
    fun gameCommentsUrl() = url("game", "comments")
    fun gameDiscussUrl() = url("game", "discuss")
    fun commentZanUrl() = url("game", "zan")
    fun rankSortUrl() = url("game", "ranksort")
    fun rankListUrl() = url("game", "rank")
    fun giftListUrl() = url("gift", "list")
    fun circleDynamicsUrl() = url("quanzi", "dynamics")
    fun circleDynamicUrl() = url("quanzi", "dynamic")
    fun circleGamesUrl() = url("quanzi", "games")
    fun circleCommentsUrl() = url("quanzi", "comments")
    fun circleRepliesUrl() = url("quanzi", "replies")
    fun circleCommentUrl() = url("quanzi", "comment")
    fun circleLikeUrl() = url("quanzi", "like")
}
