/*
 * Registers handlers on the LocalServer, each under a pair of names, that read and change the
 * server's JSON lists in place. Lookups go through the str and array helpers. New posts, replies
 * and uploads get the highest numeric id plus one. Lists are sorted pinned-then-newest before
 * paging. postView and replyView reshape posts and replies into the fields the app reads.
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.URLConnection
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date

/**
 * The communities (pages, follows, posts by category, replies, likes, the user's messages,
 * publishing) and the uploads, stored and served back at their URL. Store:
 * communities [{id, name, icon, desc, type, fans: [uid], fenlei: [{name, type}], news: [{id, title, type, content}]}],
 * community_posts [{id, cid, type, uid, title, content (HTML), image: [url], video, isBest, isJiajing, time, likes: [uid]}],
 * community_replies [{id, pid, uid, to_uid, to_name, content, time, likes}], community_users {uid: {name, avatar}},
 * uploads [{id, name, type, data (Base64)}]. Category type 0 and community type 0 mean all.
 */
object CommunityRoutes : Routes {
    override fun install(server: LocalServer) = with(server) {
        route("community", "info") { call ->
            val c = community(call.str("id")) ?: return@route fail("圈子不存在")
            val news = JsonArray().apply { c.array("news").forEach { add(it.asJsonObject.deepCopy().apply { remove("content") }) } }
            ok(communityView(c, call.str("uid")).apply { add("fenlei", c.array("fenlei")); add("news", news) })
        }
        route("community", "news") { call ->
            val news = list("communities").flatMap { it.asJsonObject.array("news").map { n -> n.asJsonObject } }
                .firstOrNull { it.str("id") == call.str("id") }
            Html("<html><body><h3>${news?.str("title") ?: ""}</h3><p>${news?.str("content") ?: ""}</p></body></html>")
        }
        route("community", "list") { call ->
            val type = call.int("type")
            val found = list("communities").map { it.asJsonObject }
                .filter { (type == 0 || it.str("type") == "$type") && it.str("name").contains(call.str("keyword")) }
            page(found.map { communityView(it, call.str("uid")) }, call.int("p", 1))
        }
        route("community", "follow") { call ->
            val uid = call.str("uid").ifEmpty { return@route fail("请先登录") }
            val fans = (community(call.str("id")) ?: return@route fail("圈子不存在")).array("fans")
            fans.toggle(uid)
            ok(null, if (fans.has(uid)) "已关注" else "已取消关注")
        }
        route("community", "posts") { call ->
            val type = call.int("type")
            val found = posts().filter { it.str("cid") == call.str("id") && (type == 0 || it.str("type") == "$type") }
            page(found.newest().map { postView(it, call.str("uid")) }, call.int("p", 1))
        }
        route("community", "myposts") { call ->
            val uid = call.str("uid")
            page(posts().filter { uid.isNotEmpty() && it.str("uid") == uid }.newest().map { postView(it, uid) }, call.int("p", 1))
        }
        route("community", "post") { call ->
            posts().firstOrNull { it.str("id") == call.str("id") }?.let { ok(postView(it, call.str("uid"))) } ?: fail("帖子不存在")
        }
        route("community", "replies") { call ->
            page(replies().filter { it.str("pid") == call.str("id") }.newest().map { replyView(it, call.str("uid")) }, call.int("p", 1))
        }
        route("community", "messages") { call ->
            val uid = call.str("uid")
            val mine = replies().filter { uid.isNotEmpty() && it.str("to_uid") == uid && it.str("uid") != uid }
            page(mine.newest().map { replyView(it, uid) }, call.int("p", 1))
        }
        route("community", "like") { call ->
            val uid = call.str("uid").ifEmpty { return@route fail("请先登录") }
            val items = if (call.str("type") == "1") replies() else posts()
            (items.firstOrNull { it.str("id") == call.str("id") } ?: return@route fail("内容不存在")).array("likes").toggle(uid)
            ok(null)
        }
        route("community", "comment") { call ->
            val uid = call.str("uid").ifEmpty { return@route fail("请先登录") }
            val text = call.str("content").trim().ifEmpty { return@route fail("请输入内容") }
            val reply = JsonObject()
            if (call.str("type") == "1") {
                val target = replies().firstOrNull { it.str("id") == call.str("id") } ?: return@route fail("回复不存在")
                reply.addProperty("pid", target.str("pid"))
                reply.addProperty("to_uid", target.str("uid"))
                reply.addProperty("to_name", name(target.str("uid")))
            } else {
                val post = posts().firstOrNull { it.str("id") == call.str("id") } ?: return@route fail("帖子不存在")
                reply.addProperty("pid", post.str("id"))
                // a comment on a post goes to the user the app names (the post's author)
                reply.addProperty("to_uid", call.str("to_uid"))
            }
            reply.addProperty("id", nextId(list("community_replies")))
            reply.addProperty("uid", uid)
            reply.addProperty("content", text)
            reply.addProperty("time", now())
            list("community_replies").add(reply)
            ok(null, "回复成功")
        }
        route("community", "delete") { call ->
            val uid = call.str("uid").ifEmpty { return@route fail("请先登录") }
            val post = posts().firstOrNull { it.str("id") == call.str("id") && it.str("uid") == uid }
                ?: return@route fail("不能删除这条帖子")
            list("community_posts").remove(post)
            list("community_replies").removeAll { it.asJsonObject.str("pid") == post.str("id") }
            ok(null, "已删除")
        }
        route("community", "publish") { call ->
            val uid = call.str("uid").ifEmpty { return@route fail("请先登录") }
            val title = call.str("title").trim().ifEmpty { return@route fail("请输入标题") }
            val content = call.str("content").trim().ifEmpty { return@route fail("请输入内容") }
            community(call.str("id")) ?: return@route fail("圈子不存在")
            list("community_posts").add(JsonObject().apply {
                addProperty("id", nextId(list("community_posts")))
                addProperty("cid", call.str("id"))
                addProperty("type", call.int("type"))
                addProperty("uid", uid)
                addProperty("title", title)
                addProperty("content", content.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>"))
                add("image", JsonArray().apply { call.str("images").split(",").filter { it.isNotEmpty() }.forEach { add(it) } })
                addProperty("time", now())
            })
            ok(null, "发布成功")
        }
        route("upload", "file") { call ->
            val (name, bytes) = filePart(call, "file") ?: return@route fail("没有文件")
            val id = nextId(list("uploads"))
            list("uploads").add(JsonObject().apply {
                addProperty("id", id)
                addProperty("name", name)
                addProperty("type", URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream")
                addProperty("data", Base64.getEncoder().encodeToString(bytes))
            })
            ok(link("?ct=upload&ac=get&id=$id"))
        }
        route("upload", "get") { call ->
            val file = list("uploads").map { it.asJsonObject }.firstOrNull { it.str("id") == call.str("id") }
                ?: return@route fail("文件不存在")
            Bytes(file.str("type"), Base64.getDecoder().decode(file.str("data")))
        }
    }

    private fun JsonObject.str(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun JsonObject.array(key: String): JsonArray = getAsJsonArray(key) ?: JsonArray().also { add(key, it) }

    private fun JsonArray.has(uid: String) = any { it.asString == uid }

    /** Adds [uid] when missing, else takes it out. */
    private fun JsonArray.toggle(uid: String) {
        firstOrNull { it.asString == uid }?.let { remove(it) } ?: add(uid)
    }

    private fun nextId(items: JsonArray) = ((items.maxOfOrNull { it.asJsonObject.str("id").toIntOrNull() ?: 0 } ?: 0) + 1).toString()

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())

    /** The pinned (isBest) first, then the newest. */
    private fun List<JsonObject>.newest() =
        sortedWith(compareByDescending<JsonObject> { it.str("isBest") == "1" }.thenByDescending { it.str("id").toIntOrNull() ?: 0 })

    private fun LocalServer.community(id: String) = list("communities").map { it.asJsonObject }.firstOrNull { it.str("id") == id }

    private fun LocalServer.posts() = list("community_posts").map { it.asJsonObject }

    private fun LocalServer.replies() = list("community_replies").map { it.asJsonObject }

    private fun LocalServer.name(uid: String) = obj("community_users").getAsJsonObject(uid)?.str("name") ?: uid

    private fun LocalServer.author(view: JsonObject, uid: String) {
        view.addProperty("petName", name(uid))
        view.addProperty("avatar", obj("community_users").getAsJsonObject(uid)?.str("avatar") ?: "")
    }

    private fun communityView(c: JsonObject, uid: String) = JsonObject().apply {
        listOf("id", "name", "icon", "desc").forEach { addProperty(it, c.str(it)) }
        addProperty("num", c.array("fans").size())
        addProperty("isGuanzhu", c.array("fans").has(uid))
    }

    /** A post as the app reads it: the body in Base64, likes and replies counted. */
    private fun LocalServer.postView(post: JsonObject, uid: String) = post.deepCopy().apply {
        remove("likes")
        remove("cid")
        addProperty("content", Base64.getEncoder().encodeToString(post.str("content").toByteArray()))
        addProperty("good", post.array("likes").size().toString())
        addProperty("isGood", post.array("likes").has(uid))
        addProperty("pinglun", replies().count { it.str("pid") == post.str("id") })
        author(this, post.str("uid"))
    }

    /** A reply, with its post's title and tags. */
    private fun LocalServer.replyView(reply: JsonObject, uid: String) = JsonObject().apply {
        val post = posts().firstOrNull { it.str("id") == reply.str("pid") } ?: JsonObject()
        listOf("id", "uid", "pid", "time").forEach { addProperty(it, reply.str(it)) }
        val to = reply.str("to_name")
        addProperty("content", if (to.isEmpty()) reply.str("content") else "回复@$to：${reply.str("content")}")
        addProperty("good", reply.array("likes").size().toString())
        addProperty("isGood", reply.array("likes").has(uid))
        listOf("title", "video", "isBest", "isJiajing").forEach { addProperty(it, post.str(it)) }
        author(this, reply.str("uid"))
    }

    /** The file name and bytes of the multipart part [name]. */
    private fun filePart(call: Call, name: String): Pair<String, ByteArray>? {
        val boundary = call.contentType.substringAfter("boundary=", "").trim('"').ifEmpty { return null }
        for (part in String(call.body, Charsets.ISO_8859_1).split("--$boundary")) {
            val head = part.substringBefore("\r\n\r\n")
            if (!head.contains("; name=\"$name\"")) continue
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: name
            return file to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
        return null
    }
}
