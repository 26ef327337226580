package com.elvonex.core.beans

/** A room of the live list: status "1" is live; room_id is the room's IM group. */
class LiveRoomBean(
    var cover: String = "",
    var desc: String = "",
    var id: String = "",
    var online: String = "",
    var title: String = "",
    var status: String? = null,
    var room_id: String = ""
)
