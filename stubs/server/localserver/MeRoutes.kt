package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import java.util.UUID

/**
 * The me and welfare tabs, sharing, cloud games, phone login and the account market. Users are
 * `me_users` by id. The SMS is this server: a code asked for a phone is kept in `sms_codes` under
 * "<area code>-<phone>" and printed, where a test or a person reads it.
 */
object MeRoutes : Routes {
    override fun install(server: LocalServer) = with(server) {
        route("user", "center") { call -> withUser(call) { uid, u -> ok(center(uid, u)) } }
        route("user", "centre") { call ->
            withUser(call) { _, u ->
                val vip = u.get("vip").asInt
                ok(JsonObject().apply {
                    add("user", u.deepCopy().apply { remove("password") })
                    add("nav", linked(list("me_sections")))
                    add("shengqianka", JsonObject().apply {
                        addProperty("shengqianka", u.text("card_day").isNotEmpty())
                        addProperty("day", u.text("card_day"))
                    })
                    add("huiyuan", JsonObject().apply {
                        addProperty("isHuiyuan", vip > 0)
                        addProperty("exp", u.text("exp"))
                        addProperty("lastExp", u.text("last_exp"))
                    })
                })
            }
        }
        route("user", "notice") { call -> withUser(call) { _, u -> ok(u.get("notice")?.asBoolean ?: false) } }
        route("coin", "") { call -> Html("<p>平台币余额：${obj("me_users").getAsJsonObject(call.str("uid"))?.text("coin") ?: "0"}</p>") }
        route("page", "member") { Html("<p>开通会员，尊享专属特权。</p>") }
        route("weal", "index") {
            val weal = obj("weal").deepCopy()
            listOf("topdata", "maindata").forEach { weal.add(it, linked(weal.getAsJsonArray(it) ?: JsonArray())) }
            ok(weal)
        }

        route("cloud", "list") { ok(linked(list("cloud_games"))) }
        route("cloud", "game") { call -> Html("<p>${item("cloud_games", call.str("id"))?.text("name") ?: ""}</p>") }
        route("cloud", "play") { call ->
            val game = item("cloud_games", call.str("id"))
            when {
                game == null -> fail("没有这个游戏")
                game.get("style").asInt != 1 -> fail("该游戏已被占用")
                else -> {
                    game.addProperty("style", 0)
                    game.addProperty("player", call.str("uid"))
                    ok(null)
                }
            }
        }

        route("share", "index") { call ->
            withUser(call) { uid, u ->
                ok(obj("share").deepCopy().apply {
                    addProperty("num", friends(uid).size.toString())
                    addProperty("coin", u.text("invite_coin"))
                    addProperty("points", u.text("invite_points"))
                    addProperty("link", link("?ct=share&ac=invite&code=$uid"))
                    addProperty("qrcode", link("?ct=share&ac=qrcode&code=$uid"))
                })
            }
        }
        route("share", "invite") { call -> Html("<p>邀请码：${call.str("code")}</p>") }
        route("share", "qrcode") { Bytes("image/png", QR_IMAGE) }
        route("share", "friends") { call -> page(friends(call.str("uid")), call.int("p", 1)) }
        route("share", "info") { call ->
            withUser(call) { uid, u ->
                ok(JsonObject().apply {
                    addProperty("num", friends(uid).size.toString())
                    addProperty("money", u.text("share_money"))
                })
            }
        }
        route("share", "send") { call ->
            withUser(call) { uid, u ->
                val amount = call.str("money").toBigDecimalOrNull()
                val balance = u.text("share_money").toBigDecimalOrNull() ?: BigDecimal.ZERO
                val friend = friends(uid).map { it.asJsonObject }.firstOrNull { it.text("user_id") == call.str("user_id") }
                when {
                    friend == null -> fail("不是你邀请的好友")
                    amount == null || amount.signum() <= 0 -> fail("请输入正确金额")
                    amount > balance -> fail("余额不足")
                    else -> {
                        u.addProperty("share_money", (balance - amount).toPlainString())
                        friend.addProperty("money", ((friend.text("money").toBigDecimalOrNull() ?: BigDecimal.ZERO) + amount).toPlainString())
                        list("share_records").add(JsonObject().apply {
                            addProperty("uid", uid)
                            addProperty("user_id", friend.text("user_id"))
                            addProperty("user_name", friend.text("user_name"))
                            addProperty("money", amount.toPlainString())
                            addProperty("time", now())
                        })
                        ok(null)
                    }
                }
            }
        }
        route("share", "record") { call -> ok(JsonArray().apply { list("share_records").filter { it.asJsonObject.text("uid") == call.str("uid") }.forEach { add(it) } }) }

        route("sms", "send") { call ->
            val phone = call.str("phone").trim()
            if (phone.isEmpty()) return@route fail("请输入手机号")
            val code = "%06d".format(Random().nextInt(1000000))
            val sessionId = UUID.randomUUID().toString()
            val key = phoneKey(call.str("area_code"), phone)
            obj("sms_codes").add(key, JsonObject().apply {
                addProperty("code", code)
                addProperty("sessionid", sessionId)
            })
            println("SMS to $key: $code")
            ok(JsonObject().apply {
                addProperty("reg", if (userByPhone(phone) == null) 0 else 1)
                addProperty("sessionid", sessionId)
            })
        }
        route("user", "phonelogin") { call ->
            val phone = call.str("phone")
            val key = phoneKey(call.str("area_code"), phone)
            val sent = obj("sms_codes").getAsJsonObject(key)
            if (sent == null || sent.text("code") != call.str("code") || sent.text("sessionid") != call.str("sessionid")) {
                return@route fail("验证码错误")
            }
            obj("sms_codes").remove(key)
            val uid = userByPhone(phone) ?: newUser(phone, call.str("password"), call.str("share"))
            ok(JsonObject().apply { addProperty("uid", uid) })
        }
        route("user", "thirdverify") { call -> if (userByAccount(call.str("key")) != null) ok(null) else fail("该账号未绑定") }
        route("user", "thirdlogin") { call -> userByAccount(call.str("key"))?.let { ok(it) } ?: fail("登录失败") }

        route("deal", "list") { call ->
            val min = call.str("min_price").toBigDecimalOrNull()
            val max = call.str("max_price").toBigDecimalOrNull()
            val keyword = call.str("keyword")
            var deals = list("deals").map { it.asJsonObject }.filter { d ->
                val price = d.text("price").toBigDecimal()
                d.get("type").asInt == call.int("type") && d.get("status").asInt == call.int("status") &&
                    (min == null || price > min) && (max == null || price <= max) &&
                    (keyword.isEmpty() || keyword in d.text("title") || keyword in d.text("game_name"))
            }
            deals = when (call.int("sort")) {
                1 -> deals.sortedByDescending { it.text("price").toBigDecimal() }
                2 -> deals.sortedBy { it.text("price").toBigDecimal() }
                else -> deals.sortedByDescending { it.text("time") }
            }
            page(deals, call.int("p", 1))
        }
    }

    /** A tiny PNG standing for the invitation link's QR code (this server draws no QR codes). */
    private val QR_IMAGE: ByteArray = java.util.Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="
    )

    private fun JsonObject.text(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())

    /** Answers [reply] for the caller's user (`uid`), or that nobody is logged in. */
    private fun LocalServer.withUser(call: Call, reply: (String, JsonObject) -> Any): Any {
        val uid = call.str("uid")
        val user = obj("me_users").getAsJsonObject(uid) ?: return fail("请先登录")
        return reply(uid, user)
    }

    private fun LocalServer.item(name: String, id: String) = list(name).map { it.asJsonObject }.firstOrNull { it.text("id") == id }

    /** A copy of the entries [items] whose urls are links on this server. */
    private fun LocalServer.linked(items: JsonArray): JsonArray = JsonArray().apply {
        items.forEach { e ->
            val item = e.asJsonObject.deepCopy()
            item.getAsJsonArray("data")?.let { item.add("data", linked(it)) }
            item.get("url")?.takeIf { it.isJsonPrimitive }?.let { item.addProperty("url", link(it.asString)) }
            add(item)
        }
    }

    private fun LocalServer.center(uid: String, u: JsonObject) = JsonObject().apply {
        val vip = u.get("vip").asInt
        add("user", u.deepCopy().apply { remove("password") })
        add("config", JsonObject().apply {
            addProperty("huiyuan_url", obj("me_config").get("huiyuan_url")?.asString?.let { link(it) } ?: "")
            addProperty("exp", u.text("exp"))
            addProperty("last_exp", u.text("last_exp"))
            addProperty("vip", "VIP$vip")
            addProperty("last_vip", "VIP${vip + 1}")
        })
        add("nav", linked(list("me_nav")))
        add("quanzi", JsonObject().apply {
            add("lists", JsonArray().apply {
                list("communities").map { it.asJsonObject }.filter { c -> c.getAsJsonArray("fans")?.any { it.asString == uid } == true }
                    .forEach { c -> add(JsonObject().apply { listOf("id", "name", "icon").forEach { addProperty(it, c.text(it)) } }) }
            })
        })
    }

    private fun LocalServer.friends(uid: String): List<JsonElement> = list("share_friends").filter { it.asJsonObject.text("inviter") == uid }

    private fun phoneKey(areaCode: String, phone: String) = areaCode.removePrefix("+") + "-" + phone.trim()

    private fun LocalServer.userByPhone(phone: String) = obj("me_users").entrySet().firstOrNull { it.value.asJsonObject.text("phone") == phone.trim() }?.key

    private fun LocalServer.userByAccount(key: String) =
        obj("me_users").entrySet().firstOrNull { (_, u) -> key.isNotEmpty() && (u.asJsonObject.text("qq") == key || u.asJsonObject.text("wx") == key) }?.key

    /** A new user for [phone]; an inviter's id as [share] makes the user that inviter's friend. */
    private fun LocalServer.newUser(phone: String, password: String, share: String): String {
        val users = obj("me_users")
        val uid = ((users.keySet().mapNotNull { it.toIntOrNull() }.maxOrNull() ?: 0) + 1).toString()
        val name = "用户" + phone.trim().takeLast(4)
        users.add(uid, JsonObject().apply {
            addProperty("user_name", name)
            addProperty("phone", phone.trim())
            addProperty("password", password)
            addProperty("vip", 0)
            listOf("coupon", "point", "yuyue", "coin", "exp").forEach { addProperty(it, "0") }
            addProperty("last_exp", "100")
        })
        if (users.has(share)) {
            list("share_friends").add(JsonObject().apply {
                addProperty("inviter", share)
                addProperty("user_id", uid)
                addProperty("user_name", name)
                addProperty("time", now())
                addProperty("money", "0")
            })
        }
        return uid
    }
}
