package com.elvonex.core.beans

/** A group chat that the app recommends; its url is the group's page. */
class TuiQunBean {
    var id: String = ""
    var name: String = ""
    var image: String = ""
    var desc: String = ""
    var url: String = ""
}
