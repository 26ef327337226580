package com.elvonex.core.config

import com.elvonex.core.base.config.BaseUrlProvider

/** Links of pages that the app opens in BrowserActivity. */
object LinkConfig {
    /** A community news item's page, once its id is appended. */
    fun newsDetailUrl() = BaseUrlProvider.baseUrl() + "?ct=community&ac=news&id="
}
