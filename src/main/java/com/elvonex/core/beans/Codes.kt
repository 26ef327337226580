package com.elvonex.core.beans

/** The backend's reply with a page of a list: page p of max_p. */
class Codes<T> {
    var code: Int = 0
    var message: String? = null
    var data: ArrayList<T>? = null
    var p: Int = 0
    var max_p: Int = 0
}
