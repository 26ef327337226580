package com.elvonex.core.config

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment

/**
 * The user's session and settings, kept in SharedPreferences; the start configuration that the app
 * loads from the server is stored here too.
 */
object UserSession {
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences("user_session", Context.MODE_PRIVATE)
    }

    private fun string(key: String, default: String = "") = prefs.getString(key, default) ?: default
    private fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
    private fun flag(key: String, default: Boolean) = prefs.getBoolean(key, default)
    private fun putFlag(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    // The logged-in user; "" when nobody is logged in.
    fun userId(): String = string("uid")
    fun setUserId(uid: String) = putString("uid", uid)
    fun memberId(): String = string("member_id")
    fun setMemberId(id: String) = putString("member_id", id)

    // The game that GameDetailActivity1 shows.
    fun gameId(): String = string("game_id")
    fun setGameId(id: String) = putString("game_id", id)

    // Standard settings
    var receiveEventNotice: Boolean
        get() = flag("receive_event_notice", true)
        set(value) = putFlag("receive_event_notice", value)
    var chatNoticeNotifyBar: Boolean
        get() = flag("chat_notice_notify_bar", true)
        set(value) = putFlag("chat_notice_notify_bar", value)
    var pointNotice: Boolean
        get() = flag("point_notice", true)
        set(value) = putFlag("point_notice", value)
    var autoCheckUpdate: Boolean
        get() = flag("auto_check_update", true)
        set(value) = putFlag("auto_check_update", value)
    var saveTraffic: Boolean
        get() = flag("save_traffic", false)
        set(value) = putFlag("save_traffic", value)
    /** The chosen language, the numeric `type` of one entry of [languageList]. */
    var language: String
        get() = string("language", "1")
        set(value) = putString("language", value)

    // Notice settings
    fun isGameNoticeOn() = flag("game_notice", true)
    fun setGameNoticeOn(on: Boolean) = putFlag("game_notice", on)
    fun isGiftNoticeOn() = flag("gift_notice", true)
    fun setGiftNoticeOn(on: Boolean) = putFlag("gift_notice", on)
    fun isSignNoticeOn() = flag("sign_notice", true)
    fun setSignNoticeOn(on: Boolean) = putFlag("sign_notice", on)

    // Download settings
    fun isWifiOnlyDownload() = flag("wifi_only_download", true)
    fun setWifiOnlyDownload(on: Boolean) = putFlag("wifi_only_download", on)
    fun isDeleteAfterInstall() = flag("delete_after_install", false)
    fun setDeleteAfterInstall(on: Boolean) = putFlag("delete_after_install", on)
    fun getDownloadCount() = prefs.getInt("download_count", 3)
    fun setDownloadCount(count: Int) = prefs.edit().putInt("download_count", count).apply()
    fun getDownloadDir(): String = string("download_dir", "/storage/emulated/0/" + Environment.DIRECTORY_DOWNLOADS)

    // The gifts chosen per page in the live room's gift dialog (JSON).
    fun getSelectGiftJson(): String = string("select_gift_json")
    fun setSelectGiftJson(json: String) = putString("select_gift_json", json)

    // The start configuration from the server
    /** The circles tab's tabs: a JSON array of IndexTop. */
    var indexTopsJson: String
        get() = string("index_tops_json", "[]")
        set(value) = putString("index_tops_json", value)
    /** The languages to choose from: a JSON array of IndexTop. */
    var languageList: String
        get() = string("language_list", "[]")
        set(value) = putString("language_list", value)
    var phoneCodes: String
        get() = string("phone_code_json", "[]")
        set(value) = putString("phone_code_json", value)
    var qqLogin: Boolean
        get() = flag("qq_login", false)
        set(value) = putFlag("qq_login", value)
    var wxLogin: Boolean
        get() = flag("wx_login", false)
        set(value) = putFlag("wx_login", value)
    var liveEnabled: Boolean
        get() = flag("live_enabled", false)
        set(value) = putFlag("live_enabled", value)
    /** The live SDK's app id; the live rooms need it. */
    var liveAppId: String
        get() = string("live_app_id")
        set(value) = putString("live_app_id", value)
    fun hasLiveConfig() = liveAppId.isNotEmpty()
}
