package com.elvonex.core.beans

/** The newest version the backend offers. */
class UpdateBean {
    var version_code: Long = 0
    var version_name: String = ""
    var content: String = ""
    var url: String = ""
}
