package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The VIP pages: the privileges, the centre with its gift packs, wearables and coupons, claims and
 * wear/take off (which change the store), and the purchase page. Payment is a stand-in: an order
 * is stored and its pay page answers unpaid; nothing is granted.
 */
object VipRoutes : Routes {
    override fun install(server: LocalServer) = with(server) {
        route("vip", "index") { ok(obj("vip")) }
        route("vip", "rights") { call ->
            list("vip_rights").map { it.asJsonObject }.firstOrNull { it.get("type").asInt == call.int("type") }
                ?.let { ok(it) } ?: fail("暂无权益说明")
        }
        route("vip", "centre") { ok(obj("vip_centre")) }
        route("vip", "open") { ok(obj("vip_open")) }
        route("vip", "list") { call ->
            val keyword = call.str("keyword")
            fun named(name: String) = list(name).filter { it.asJsonObject.get("gname").asString.contains(keyword) }
            when (val type = call.int("type")) {
                0 -> page(named("vip_packs"), call.int("p", 1))
                3 -> page(named("vip_coupons"), call.int("p", 1))
                else -> ok(list("vip_wears").filter { it.asJsonObject.get("type").asInt == type })
            }
        }
        route("vip", "action") { call ->
            if (call.str("uid").isEmpty()) return@route fail("请先登录")
            when (val type = call.int("type", -1)) {
                0 -> claimGift(items("vip_packs", call.str("id")))
                3 -> claimCoupon(items("vip_coupons", call.str("id")))
                else -> toggleWear(type, list("vip_wears").map { it.asJsonObject }
                    .firstOrNull { it.get("type").asInt == type && it.get("id").asString == call.str("id") })
            }
        }
        route("vip", "buy") { call ->
            if (call.str("uid").isEmpty()) return@route fail("请先登录")
            val goods = obj("vip_open").getAsJsonArray("goods") ?: JsonArray()
            if (goods.none { it.asJsonObject.get("id").asString == call.str("id") }) return@route fail("套餐不存在")
            val orders = list("vip_orders")
            val order = JsonObject().apply {
                addProperty("id", orders.size() + 1)
                addProperty("uid", call.str("uid"))
                addProperty("good_id", call.str("id"))
                addProperty("pay_type", call.str("pay_type"))
                addProperty("status", "unpaid")
            }
            orders.add(order)
            ok(link("?ct=vip&ac=pay&order=${order.get("id").asInt}"))
        }
        route("vip", "pay") { call ->
            val order = list("vip_orders").map { it.asJsonObject }.firstOrNull { it.get("id").asString == call.str("order") }
            Html("<html><body><p>订单 ${call.str("order")}：${if (order == null) "不存在" else "未支付"}</p></body></html>")
        }
    }

    /** The item [id] of the lists inside the entries of collection [name]. */
    private fun LocalServer.items(name: String, id: String): JsonObject? = list(name)
        .flatMap { it.asJsonObject.getAsJsonArray("list") ?: JsonArray() }
        .map { it.asJsonObject }.firstOrNull { it.get("id").asString == id }

    /** Claimable (0): claimed, its code is the reply; claimed (1): the code again; other: code 2. */
    private fun LocalServer.claimGift(gift: JsonObject?): JsonObject = when (gift?.get("status")?.asInt) {
        null -> fail("礼包不存在")
        0 -> {
            gift.addProperty("status", 1)
            ok(gift.get("code").asString, "领取成功")
        }
        1 -> ok(gift.get("code").asString, "已领取")
        else -> fail("未达到领取条件", 2)
    }

    /** Claimable (0): claimed, an empty reply; claimed already (1): code 2; other: refused. */
    private fun LocalServer.claimCoupon(coupon: JsonObject?): JsonObject = when (coupon?.get("status")?.asInt) {
        null -> fail("优惠券不存在")
        0 -> {
            coupon.addProperty("status", 1)
            ok("", "领取成功")
        }
        1 -> fail("已领取过", 2)
        else -> fail("未达到领取条件")
    }

    /**
     * Worn (1): taken off; not worn (0): worn, and the others of its type taken off; other: not
     * unlocked. A head frame (type 1) or medal (type 4) becomes the user's on the VIP pages.
     */
    private fun LocalServer.toggleWear(type: Int, item: JsonObject?): JsonObject {
        val worn = when (item?.get("is_peidai")?.asInt) {
            null -> return fail("不存在")
            1 -> false
            0 -> true
            else -> return fail("未解锁")
        }
        if (worn) list("vip_wears").map { it.asJsonObject }.filter { it.get("type").asInt == type && it.get("is_peidai").asInt == 1 }
            .forEach { it.addProperty("is_peidai", 0) }
        item.addProperty("is_peidai", if (worn) 1 else 0)
        fun image(key: String) = if (worn) item.get(key)?.asString ?: "" else ""
        val vipTop = obj("vip").getAsJsonObject("top")
        when (type) {
            1 -> {
                vipTop?.addProperty("head_frame", image("frame_img"))
                obj("vip_centre").getAsJsonObject("top")?.addProperty("head_frame", image("frame_img"))
            }
            4 -> vipTop?.addProperty("icon", image("medal_img"))
        }
        return ok("", if (worn) "穿戴成功" else "已脱下")
    }
}
