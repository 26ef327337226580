package localserver

/** The app's start configuration, its update check, its plain pages and the group chat list. */
object CoreRoutes : Routes {
    override fun install(server: LocalServer) = with(server) {
        route("app", "config") { ok(obj("config")) }
        route("app", "update") { ok(obj("update")) }
        route("page", "agreement") { Html(page(obj("pages").get("agreement")?.asString ?: "")) }
        route("page", "privacy") { Html(page(obj("pages").get("privacy")?.asString ?: "")) }
        route("zhanwu", "userdelete") { Html(page("账号注销: ${it.str("uid")}")) }
        route("chat", "groups") {
            ok(list("groups").map { g -> g.asJsonObject.deepCopy().also { it.addProperty("url", link(it.get("url").asString)) } })
        }
        route("page", "group") { call ->
            val group = list("groups").map { it.asJsonObject }.firstOrNull { it.get("id").asString == call.str("id") }
            Html(page(group?.get("desc")?.asString ?: ""))
        }
    }

    private fun page(text: String) = "<html><body><p>$text</p></body></html>"
}
