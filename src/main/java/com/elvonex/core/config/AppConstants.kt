package com.elvonex.core.config

/**
 * The keys of the extras that screens are started with, under the names their callers use:
 * BrowserActivity's url and title (a name is shown as the title), BaseFragmentActivity's page,
 * type and id.
 */
object AppConstants {
    const val URL = "url"
    const val TITLE = "title"
    val url = URL
    val title = TITLE
    val urlKey = URL
    val titleKey = TITLE
    val typeKey = "type"
    val idKey = "id"

    fun urlKey() = URL
    fun titleKey() = TITLE
    fun nameKey() = TITLE
    fun pageKey() = "page"
}
