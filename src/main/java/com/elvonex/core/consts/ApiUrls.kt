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
    fun vipUrl() = url("vip", "index")
    fun vipQuanYiUrl() = url("vip", "rights")
    fun vipCentreUrl() = url("vip", "centre")
    fun vipListUrl() = url("vip", "list")
    fun vipActionUrl() = url("vip", "action")
    fun huiyuanUrl() = url("vip", "open")
    fun buyVipUrl() = url("vip", "buy")
}
