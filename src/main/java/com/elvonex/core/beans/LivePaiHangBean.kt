package com.elvonex.core.beans

/** A row of a live room's ranking: a user and the value of the gifts they gave. */
class LivePaiHangBean {
    var uid: String = ""
    var face: String = ""
    var pet_name: String = ""
    var num: Int = 0
}
