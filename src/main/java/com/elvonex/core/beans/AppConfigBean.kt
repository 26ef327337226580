/*
 * Holds the start configuration: three lists as untyped JsonArray values, null when absent. The
 * login and live flags default to false.
 */
package com.elvonex.core.beans

import com.google.gson.JsonArray

/** The app's start configuration from the backend. */
class AppConfigBean {
    var language_list: JsonArray? = null
    var index_tops: JsonArray? = null
    var phone_codes: JsonArray? = null
    var qq_login: Boolean = false
    var wx_login: Boolean = false
    var live_enabled: Boolean = false
    var live_app_id: String = ""
}
