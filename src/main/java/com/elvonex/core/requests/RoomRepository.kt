package com.elvonex.core.requests

import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.LiveRoomInfo
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser
import com.google.gson.JsonElement

/** One live room: its info, and the user's subscription to it. Callbacks run on the main thread. */
object RoomRepository {
    /** The room whose IM group is [roomId]; null when it can't be had (the server's message shows). */
    fun loadRoomInfo(roomId: String, callback: (LiveRoomInfo?) -> Unit) =
        signedPost(ApiUrls.liveRoomInfoUrl(), object : ResponseParser<Code<LiveRoomInfo>>(Code::class.java) {}, "room_id" to roomId,
            onFailure = { callback(null) }) { response ->
            if (response.code == 1) {
                callback(response.data)
            } else {
                ToastUtils.showToast(response.message)
                callback(null)
            }
        }

    /** Subscribes to the room, or unsubscribes; [callback] gets the reply's code, 1 when it toggled. */
    fun toggleFollow(roomId: String, callback: (Int) -> Unit) =
        signedPost(ApiUrls.liveFollowUrl(), object : ResponseParser<Code<JsonElement>>(Code::class.java) {}, "room_id" to roomId,
            onFailure = { callback(0) }) { response ->
            if (response.code != 1) ToastUtils.showToast(response.message)
            callback(response.code)
        }
}
