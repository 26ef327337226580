package com.tellerel.core.utils.channel

/** What the app's channel reports about itself: the language it runs in. */
object AppChannelInfo {
    var language: String = ""
        private set

    fun updateLanguage(type: String) {
        language = type
    }
}
