package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The home feed, the news, a game's detail with its comments (its discussions in the older detail
 * page), the ranks and the gift packs. Store: home, news, games, game_comments (each with the
 * uids that like it), rank_sorts, gifts.
 */
object HomeRoutes : Routes {
    override fun install(server: LocalServer) = with(server) {
        route("home", "index") {
            ok(obj("home").deepCopy().also { home ->
                listOf("gongneng", "main_slide").forEach { key ->
                    home.getAsJsonArray(key)?.forEach { it.asJsonObject.addProperty("url", link(it.asJsonObject.get("url")?.asString ?: "")) }
                }
            })
        }
        route("news", "list") { call ->
            page(list("news").filter { it.asJsonObject.get("classid").asInt == call.int("classid") }, call.int("p", 1))
        }
        route("news", "detail") { call ->
            val news = byId("news", call.str("id"))
            Html("<html><body><h3>${news?.get("title")?.asString ?: ""}</h3><p>${news?.get("content")?.asString ?: ""}</p></body></html>")
        }
        route("game", "detail") { call ->
            val game = byId("games", call.str("gid")) ?: return@route fail("没有这个游戏")
            ok(JsonObject().apply {
                add("imgs", JsonObject().apply {
                    add("imgs", game.get("imgs") ?: JsonArray())
                    add("video", JsonObject().apply {
                        addProperty("video_url", game.get("video_url")?.asString ?: "")
                        addProperty("video_pic", game.get("video_pic")?.asString ?: "")
                    })
                })
                addProperty("content", game.get("content")?.asString ?: "")
                add("cnlike", JsonArray().apply {
                    game.getAsJsonArray("like")?.forEach { id -> byId("games", id.asString)?.let { add(brief(it)) } }
                })
                addProperty("fuli", game.get("fuli")?.asString ?: "")
            })
        }
        route("game", "info") { call ->
            val game = byId("games", call.str("gid")) ?: return@route fail("没有这个游戏")
            ok(JsonObject().apply {
                add("imgs", game.get("imgs") ?: JsonArray())
                addProperty("fuli_info", game.get("fuli")?.asString ?: "")
                addProperty("content", game.get("content")?.asString ?: "")
            })
        }
        route("game", "comments") { call -> ok(comments(call.str("gid")).map { comment(it, call.str("uid"), true) }) }
        route("game", "discuss") { call ->
            page(comments(call.str("gid")).map { comment(it, call.str("uid"), false) }, call.int("p", 1))
        }
        route("game", "zan") { call ->
            val uid = call.str("uid")
            if (uid.isEmpty()) return@route fail("请先登录")
            val comment = byId("game_comments", call.str("id")) ?: return@route fail("没有这条评论")
            val likers = comment.getAsJsonArray("likers") ?: JsonArray().also { comment.add("likers", it) }
            val mine = likers.firstOrNull { it.asString == uid }
            if (mine != null) likers.remove(mine) else likers.add(uid)
            ok(null)
        }
        route("game", "ranksort") { ok(list("rank_sorts")) }
        route("game", "rank") { call ->
            val key = if (call.int("type") == 0) "hot" else "time"
            ok(list("games").map { it.asJsonObject }.filter { it.get("sort")?.asInt == call.int("sort") }
                .sortedByDescending { it.get(key)?.asLong ?: 0 }.map { brief(it) })
        }
        route("gift", "list") { call ->
            page(list("gifts").filter { it.asJsonObject.get("position").asInt == call.int("position") }, call.int("p", 1))
        }
    }

    private fun LocalServer.byId(name: String, id: String): JsonObject? =
        list(name).map { it.asJsonObject }.firstOrNull { it.get("id").asString == id }

    private fun LocalServer.comments(gid: String): List<JsonObject> =
        list("game_comments").map { it.asJsonObject }.filter { it.get("gid").asString == gid }

    /** A game as the lists show it. */
    private fun brief(game: JsonObject) = JsonObject().apply {
        listOf("id", "name", "icon", "image", "type").forEach { key -> addProperty(key, game.get(key)?.asString ?: "") }
    }

    /** A comment for [uid]: whether they like it and the like count, as text (a comment) or as numbers (a discussion). */
    private fun comment(stored: JsonObject, uid: String, asText: Boolean): JsonElement {
        val likers = stored.getAsJsonArray("likers") ?: JsonArray()
        val liked = if (likers.any { it.asString == uid }) 1 else 0
        return stored.deepCopy().apply {
            remove("likers")
            if (asText) {
                addProperty("is_zan", liked.toString())
                addProperty("zan", likers.size().toString())
            } else {
                addProperty("is_zan", liked)
                addProperty("zan", likers.size())
            }
        }
    }
}
