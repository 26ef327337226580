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
    fun liveRoomsUrl() = url("live", "rooms")
    fun liveConfigUrl() = url("live", "config")
    fun liveRoomInfoUrl() = url("live", "room")
    fun liveFollowUrl() = url("live", "follow")
    fun liveRankUrl() = url("live", "rank")
    fun liveGiftsUrl() = url("live", "gifts")
    fun liveGiveUrl() = url("live", "give")
}
