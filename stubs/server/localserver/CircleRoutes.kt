package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The circles feed: posts by page (newest first), one post, the games recommended between posts,
 * a post's comments (each with its first two replies and the reply count), a comment's replies,
 * writing a comment or reply, and likes. Store: dynamics [{id, uid, content, img: [url], video,
 * note, likes: [uid]}], dynamic_comments [{id, did (post), cid (comment, "" for a comment), rid
 * (the reply answered, or ""), uid, content, likes: [uid]}], circle_games [{id, name, icon, point,
 * type, size, tuijianzhishu}]; writers' names, faces and name colours come from community_users
 * {uid: {name, avatar, color: [hex]}}.
 */
object CircleRoutes : Routes {
    override fun install(server: LocalServer) = with(server) {
        route("quanzi", "dynamics") { call ->
            page(items("dynamics").reversed().map { post(it, call.str("uid")) }, call.int("p", 1))
        }
        route("quanzi", "dynamic") { call ->
            items("dynamics").firstOrNull { it.str("id") == call.str("id") }?.let { ok(post(it, call.str("uid"))) }
                ?: fail("动态不存在")
        }
        route("quanzi", "games") { ok(list("circle_games")) }
        route("quanzi", "comments") { call ->
            val uid = call.str("uid")
            ok(items("dynamic_comments").filter { it.str("did") == call.str("id") && it.str("cid").isEmpty() }.map { comment ->
                val replies = replies(comment.str("id"))
                writer(comment, uid).apply {
                    addProperty("data_num", replies.size)
                    add("data", JsonArray().apply { replies.take(2).forEach { add(reply(it, uid)) } })
                }
            })
        }
        route("quanzi", "replies") { call -> ok(replies(call.str("id")).map { reply(it, call.str("uid")) }) }
        route("quanzi", "comment") { call ->
            val uid = call.str("uid").ifEmpty { return@route fail("请先登录") }
            val text = call.str("content").trim().ifEmpty { return@route fail("请输入内容") }
            val did = call.str("id")
            if (items("dynamics").none { it.str("id") == did }) return@route fail("动态不存在")
            val cid = call.str("pid")
            if (cid.isNotEmpty() && items("dynamic_comments").none { it.str("id") == cid && it.str("did") == did })
                return@route fail("评论不存在")
            val comments = list("dynamic_comments")
            comments.add(JsonObject().apply {
                addProperty("id", ((comments.maxOfOrNull { it.asJsonObject.str("id").toIntOrNull() ?: 0 } ?: 0) + 1).toString())
                addProperty("did", did)
                addProperty("cid", cid)
                addProperty("rid", call.str("rid"))
                addProperty("uid", uid)
                addProperty("content", text)
                add("likes", JsonArray())
            })
            ok(null, "评论成功")
        }
        route("quanzi", "like") { call ->
            val uid = call.str("uid").ifEmpty { return@route fail("请先登录") }
            val found = items(if (call.str("type") == "1") "dynamic_comments" else "dynamics")
                .firstOrNull { it.str("id") == call.str("id") } ?: return@route fail("内容不存在")
            val likes = found.getAsJsonArray("likes") ?: JsonArray().also { found.add("likes", it) }
            likes.firstOrNull { it.asString == uid }?.let { likes.remove(it) } ?: likes.add(uid)
            ok(null)
        }
    }

    private fun JsonObject.str(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun LocalServer.items(name: String) = list(name).map { it.asJsonObject }

    private fun LocalServer.replies(cid: String) = items("dynamic_comments").filter { it.str("cid") == cid }

    private fun LocalServer.user(uid: String): JsonObject = obj("community_users").getAsJsonObject(uid) ?: JsonObject()

    /** The writer's name, face and colours, the text, and [uid]'s like with the like count. */
    private fun LocalServer.writer(entry: JsonObject, uid: String) = JsonObject().apply {
        val user = user(entry.str("uid"))
        addProperty("id", entry.str("id"))
        addProperty("pet_name", user.str("name").ifEmpty { entry.str("uid") })
        addProperty("face", user.str("avatar"))
        user.get("color")?.let { add("color", it) }
        addProperty("content", entry.str("content"))
        val likes = entry.getAsJsonArray("likes") ?: JsonArray()
        addProperty("zan", likes.size())
        addProperty("is_zan", if (likes.any { it.asString == uid }) 1 else 0)
    }

    private fun LocalServer.post(entry: JsonObject, uid: String) = writer(entry, uid).apply {
        add("img", entry.get("img") ?: JsonArray())
        addProperty("video", entry.str("video"))
        addProperty("note", entry.str("note"))
        addProperty("data_num", items("dynamic_comments").count { it.str("did") == entry.str("id") })
    }

    /** A reply, naming in huifu the writer of the reply it answers. */
    private fun LocalServer.reply(entry: JsonObject, uid: String) = writer(entry, uid).apply {
        val answered = items("dynamic_comments").firstOrNull { it.str("id") == entry.str("rid") }
        addProperty("huifu", answered?.let { user(it.str("uid")).str("name").ifEmpty { it.str("uid") } } ?: "")
    }
}
