package com.tellerel.core.fragments.live.bean

/** A row of a live room's chat: type 0 a message, type 7 a member entering. */
class GroupMessage {
    var userId: String? = null
    var nickName: String? = null
    var content: String? = null
    var avatarUrl: String? = null
    var type: Int = 0
}
