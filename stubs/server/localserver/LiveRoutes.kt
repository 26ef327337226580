package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.imsdk.v2.V2TIMManager
import java.security.MessageDigest

/**
 * The live rooms: the room list, the IM identity, a room's info and subscription, its rankings and
 * the gifts. Each room's IM group (its room_id) is made in the in-process IM when the server starts,
 * as the backend keeps one group per room. A gift given adds its price to the giver's row in both
 * rankings (1 and 2) of the room.
 */
object LiveRoutes : Routes {
    override fun install(server: LocalServer) = with(server) {
        rooms().forEach { room -> room.str("room_id").takeIf { it.isNotBlank() }?.let { V2TIMManager.getInstance().createGroup(it) } }
        route("live", "rooms") { call -> page(list("live_rooms").toList(), call.int("p", 1)) }
        route("live", "config") { call ->
            // A visitor gets an IM identity too; the login check comes after the IM sign-in.
            val liveUid = call.str("uid").ifEmpty { "visitor" }
            ok(JsonObject().apply {
                addProperty("live_uid", liveUid)
                addProperty("live_sign", md5(liveUid + obj("config").str("live_app_id")))
            })
        }
        route("live", "room") { call ->
            val room = room(call.str("room_id")) ?: return@route fail("房间不存在")
            ok(room.deepCopy().apply { addProperty("is_guanzhu", if (follow(call) != null) 1 else 0) })
        }
        route("live", "follow") { call ->
            if (call.str("uid").isEmpty()) return@route fail("请先登录")
            room(call.str("room_id")) ?: return@route fail("房间不存在")
            val follow = follow(call)
            if (follow != null) list("live_follows").remove(follow)
            else list("live_follows").add(JsonObject().apply {
                addProperty("uid", call.str("uid"))
                addProperty("room_id", call.str("room_id"))
            })
            ok(JsonObject().apply { addProperty("is_guanzhu", if (follow == null) 1 else 0) })
        }
        route("live", "rank") { call ->
            ok(JsonArray().apply { ranks(call.str("room_id"), call.str("type")).sortedByDescending { it.get("num").asInt }.forEach { add(it) } })
        }
        route("live", "gifts") { ok(list("live_gifts")) }
        route("live", "give") { call ->
            val uid = call.str("uid")
            if (uid.isEmpty()) return@route fail("请先登录")
            val roomId = call.str("room_id")
            room(roomId) ?: return@route fail("房间不存在")
            val gift = list("live_gifts").flatMap { it.asJsonObject.getAsJsonArray("gifts") }.map { it.asJsonObject }
                .firstOrNull { it.str("id") == call.str("gift_id") } ?: return@route fail("礼物不存在")
            list("live_gives").add(JsonObject().apply {
                addProperty("uid", uid)
                addProperty("room_id", roomId)
                addProperty("to_uid", call.str("to_uid"))
                addProperty("gift_id", gift.str("id"))
            })
            for (type in listOf("1", "2")) {
                val row = ranks(roomId, type).firstOrNull { it.str("uid") == uid } ?: JsonObject().apply {
                    addProperty("room_id", roomId)
                    addProperty("type", type)
                    addProperty("uid", uid)
                    addProperty("pet_name", uid)
                    addProperty("num", 0)
                    list("live_ranks").add(this)
                }
                row.addProperty("num", row.get("num").asInt + (gift.get("price")?.asInt ?: 0))
            }
            ok(null)
        }
    }

    private fun LocalServer.rooms() = list("live_rooms").map { it.asJsonObject }
    private fun LocalServer.room(roomId: String) = rooms().firstOrNull { it.str("room_id") == roomId }
    private fun LocalServer.follow(call: Call) = list("live_follows").map { it.asJsonObject }
        .firstOrNull { it.str("uid") == call.str("uid") && it.str("room_id") == call.str("room_id") }
    private fun LocalServer.ranks(roomId: String, type: String) = list("live_ranks").map { it.asJsonObject }
        .filter { it.str("room_id") == roomId && it.str("type") == type }

    private fun JsonObject.str(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun md5(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
