package com.elvonex.core.base.config

import com.tellerel.core.MyApplication
import com.tellerel.core.R

/**
 * The backend's address: the system property `tellerel.baseUrl` when set (tests and the start
 * example point it at the local server), else the `base_url` resource.
 */
object BaseUrlProvider {
    fun baseUrl(): String =
        System.getProperty("tellerel.baseUrl") ?: MyApplication.instance().getString(R.string.base_url)
}
