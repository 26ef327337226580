package com.elvonex.core.beans

/** The backend's reply: code 1 is success, else message says why. */
class Code<T> {
    var code: Int = 0
    var message: String? = null
    var data: T? = null
}
