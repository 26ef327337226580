package com.elvonex.core.config

/**
 * The keys of the extras that screens are started with: BrowserActivity's url and title (a name
 * is shown as the title), BaseFragmentActivity's page, type and id.
 */
object AppConstants {
    const val URL = "url"
    const val TITLE = "title"
    const val TYPE = "type"
    const val ID = "id"
    const val PAGE = "page"
}
