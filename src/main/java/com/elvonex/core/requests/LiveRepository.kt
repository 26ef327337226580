package com.elvonex.core.requests

import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.GiftTab
import com.elvonex.core.beans.LivePaiHangBean
import com.elvonex.core.beans.RoomGift
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser
import com.google.gson.JsonElement
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The live rooms' configuration, rankings and gifts. Callbacks run on the main thread. */
object LiveRepository {
    /** Loads the app's configuration again (the live switches among it), then calls back. */
    fun loadConfigs(callback: () -> Unit) {
        MainScope().launch {
            FetchAppConfig().fetch()
            callback()
        }
    }

    /** The ranking of type [type] (1 or 2) of the room [roomId]; the callback reads its data. */
    fun loadRank(type: Int, roomId: String, callback: Codes<LivePaiHangBean>.() -> Unit) =
        signedPost(ApiUrls.liveRankUrl(), object : ResponseParser<Codes<LivePaiHangBean>>(Codes::class.java) {},
            "type" to type, "room_id" to roomId) { response ->
            if (response.code == 1) callback(response) else ToastUtils.showToast(response.message)
        }

    /** The gifts, tab by tab. */
    fun loadGifts(callback: ArrayList<GiftTab>.() -> Unit) =
        signedPost(ApiUrls.liveGiftsUrl(), object : ResponseParser<Codes<GiftTab>>(Codes::class.java) {}) { response ->
            if (response.code == 1) callback(response.data ?: arrayListOf()) else ToastUtils.showToast(response.message)
        }

    /** Gives [gift] to [toUid] in the room [roomId]; calls back when the server took it. */
    fun give(roomId: String, toUid: String, gift: RoomGift, callback: () -> Unit) =
        signedPost(ApiUrls.liveGiveUrl(), object : ResponseParser<Code<JsonElement>>(Code::class.java) {},
            "room_id" to roomId, "to_uid" to toUid, "gift_id" to gift.id) { response ->
            if (response.code == 1) callback() else ToastUtils.showToast(response.message)
        }
}
