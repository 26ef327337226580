package com.elvonex.core.beans

/** The IM identity for the live rooms: the user id and its sign (UserSig). */
class LiveConfigBean {
    var live_uid: String = ""
    var live_sign: String = ""
}
