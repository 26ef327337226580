package com.elvonex.core.config

/** The keys of the extras that screens are started with. */
object AppConstants {
    fun urlKey() = "url"
    fun titleKey() = "title"
}
