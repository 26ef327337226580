package com.elvonex.core.config

import com.elvonex.core.base.config.BaseUrlProvider
import com.elvonex.core.consts.ApiUrls

/** Links of pages that the app opens in BrowserActivity. */
object LinkConfig {
    /** A community news item's page, once its id is appended. */
    fun newsDetailUrl() = BaseUrlProvider.baseUrl() + "?ct=community&ac=news&id="

    /** The user agreement's page. */
    val REGISTER_AGREEMENT_PATTERN get() = ApiUrls.agreementUrl()

    /** The privacy policy's page. */
    val PRIVACY_POLICY_PATTERN get() = ApiUrls.privacyUrl()
}
