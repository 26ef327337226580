package com.elvonex.core.beans

import java.io.Serializable

/** A live room: its player, its anchor (live_uid, face, pet_name), its notice text and its game. */
class LiveRoomInfo : Serializable {
    var room_id: String = ""
    var play_url: String = ""
    var name: String = ""
    var hot: String = ""
    /** 1 when the user has subscribed to the room. */
    var is_guanzhu: Int = 0
    /** The room's administrator, who leaves without quitting the group. */
    var supadmin_uid: String = ""
    var text: String? = null
    var game: LiveRoomGame? = null
    var live_uid: String = ""
    var face: String = ""
    var pet_name: String = ""
}

/** The game that a live room plays: tuijianzhishu is its grade out of 5. */
class LiveRoomGame : Serializable {
    var id: String? = null
    var name: String = ""
    var icon: String = ""
    var tuijianzhishu: Float? = null
    var type: String = ""
}
