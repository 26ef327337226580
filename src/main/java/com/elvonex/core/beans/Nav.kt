package com.elvonex.core.beans

/** An entry that opens a page: its url, and whether it needs a logged-in user (login 1). */
class Nav(
    var id: Int = 0,
    var name: String = "",
    var type: Int = 0,
    var icon: String = "",
    var login: Int = 0,
    var url: String? = null
)
