package com.elvonex.core.requests

import android.util.Log
import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.LiveRoomInfo
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser
import com.google.gson.JsonElement
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.toParser

/** One live room: its info, and the user's subscription to it. Callbacks run on the main thread. */
object RoomRepository {
    /** The room whose IM group is [roomId]; null when it can't be had (the server's message shows). */
    fun loadRoomInfo(roomId: String, callback: (LiveRoomInfo?) -> Unit) {
        MainScope().launch {
            val result = signedForm(ApiUrls.liveRoomInfoUrl()).add("room_id", roomId)
                .toParser(object : ResponseParser<Code<LiveRoomInfo>>(Code::class.java) {})
                .awaitResult { response ->
                    if (response.code == 1) {
                        callback(response.data)
                    } else {
                        ToastUtils.showToast(response.message)
                        callback(null)
                    }
                }
            result.exceptionOrNull()?.let {
                Log.e("RoomRepository", "loadRoomInfo: ${it.localizedMessage}")
                callback(null)
            }
        }
    }

    /** Subscribes to the room, or unsubscribes; [callback] gets the reply's code, 1 when it toggled. */
    fun toggleFollow(roomId: String, callback: (Int) -> Unit) {
        MainScope().launch {
            val result = signedForm(ApiUrls.liveFollowUrl()).add("room_id", roomId)
                .toParser(object : ResponseParser<Code<JsonElement>>(Code::class.java) {})
                .awaitResult { response ->
                    if (response.code != 1) ToastUtils.showToast(response.message)
                    callback(response.code)
                }
            result.exceptionOrNull()?.let {
                Log.e("RoomRepository", "toggleFollow: ${it.localizedMessage}")
                callback(0)
            }
        }
    }
}
