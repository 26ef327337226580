package com.elvonex.core.requests

import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.LiveConfigBean
import com.elvonex.core.beans.LiveRoomBean
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser

/** The live room list and the IM identity for the rooms. Callbacks run on the main thread. */
object LiveRequest {
    /** One page of rooms, and the number of the last page. */
    class Rooms(val data: MutableList<LiveRoomBean>, val max_p: Int)

    /** Page [page] of the rooms; null when the load failed (the server's message shows). */
    fun getLiveRooms(page: Int, callback: (Rooms?) -> Unit) =
        signedPost(ApiUrls.liveRoomsUrl(), object : ResponseParser<Codes<LiveRoomBean>>(Codes::class.java) {}, "p" to page,
            onFailure = { callback(null) }) { response ->
            if (response.code == 1) {
                callback(Rooms(response.data ?: arrayListOf(), response.max_p))
            } else {
                ToastUtils.showToast(response.message)
                callback(null)
            }
        }

    /** The user's IM id and sign; null when the server refused (its message shows). */
    fun getLiveConfig(callback: (LiveConfigBean?) -> Unit) =
        signedPost(ApiUrls.liveConfigUrl(), object : ResponseParser<Code<LiveConfigBean>>(Code::class.java) {},
            onFailure = { callback(null) }) { response ->
            if (response.code == 1) {
                callback(response.data)
            } else {
                ToastUtils.showToast(response.message)
                callback(null)
            }
        }
}
