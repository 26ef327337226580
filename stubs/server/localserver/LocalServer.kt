// Stand-in for the app's backend: a small HTTP server on a free port of 127.0.0.1, answering the
// app's form POSTs to `/?ct=…&ac=…` from a JSON store that it loads from a file and that the app's
// writes change. Replies are {code, message, data} (code 1 is success); lists add p and max_p.
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/** One request: its ct/ac route and its query and form fields. */
class Call(val ct: String, val ac: String, val params: Map<String, String>, val body: ByteArray, val contentType: String) {
    fun str(key: String, default: String = "") = params[key] ?: default
    fun int(key: String, default: Int = 0) = params[key]?.toIntOrNull() ?: default
}

/** The endpoints of one area of the app. */
interface Routes {
    fun install(server: LocalServer)
}

/** A reply that is a page of HTML rather than JSON. */
class Html(val text: String)

/** A reply that is a file's bytes, of the content [type]. */
class Bytes(val type: String, val data: ByteArray)

class LocalServer(val store: JsonObject) {
    private val routes = HashMap<String, (Call) -> Any>()
    private val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url: String get() = "http://127.0.0.1:${http.address.port}"
    private val gson = Gson()

    init {
        listOf(CoreRoutes, CommunityRoutes, VipRoutes, HomeRoutes, LiveRoutes, MeRoutes, CircleRoutes).forEach { it.install(this) }
        http.createContext("/") { handle(it) }
    }

    fun route(ct: String, ac: String, handler: (Call) -> Any) {
        routes["$ct/$ac"] = handler
    }

    /** Starts serving, and points the app at this server. */
    fun start(): LocalServer {
        http.start()
        System.setProperty("tellerel.baseUrl", url)
        return this
    }

    fun stop() = http.stop(0)

    /** A collection of the store (created empty when missing). */
    fun list(name: String): JsonArray = synchronized(store) {
        store.getAsJsonArray(name) ?: JsonArray().also { store.add(name, it) }
    }

    fun obj(name: String): JsonObject = synchronized(store) {
        store.getAsJsonObject(name) ?: JsonObject().also { store.add(name, it) }
    }

    /** A stored link ("?ct=…") made absolute on this server. */
    fun link(path: String) = if (path.startsWith("?")) "$url/$path" else path

    fun ok(data: Any?, message: String = "ok") = envelope(1, message, data)

    fun fail(message: String, code: Int = 0) = envelope(code, message, null)

    /** Page [p] (from 1) of [items], [size] a page, with p and max_p. */
    fun page(items: List<JsonElement>, p: Int, size: Int = 10): JsonObject {
        val maxP = maxOf(1, (items.size + size - 1) / size)
        val from = ((p.coerceAtLeast(1) - 1) * size).coerceAtMost(items.size)
        val reply = ok(items.subList(from, minOf(items.size, from + size)))
        reply.addProperty("p", p)
        reply.addProperty("max_p", maxP)
        return reply
    }

    private fun envelope(code: Int, message: String, data: Any?) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
        add("data", if (data is JsonElement) data else gson.toJsonTree(data))
    }

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes()
        val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        val params = HashMap<String, String>()
        parseForm(exchange.requestURI.rawQuery, params)
        if (contentType.startsWith("application/x-www-form-urlencoded")) parseForm(String(body), params)
        val call = Call(params["ct"] ?: "", params["ac"] ?: "", params, body, contentType)
        val handler = routes["${call.ct}/${call.ac}"]
        val reply: Any = try {
            if (handler == null) fail("no such api: ${call.ct}/${call.ac}") else synchronized(store) { handler(call) }
        } catch (e: Exception) {
            fail("server error: $e")
        }
        val (type, bytes) = when (reply) {
            is Html -> "text/html; charset=utf-8" to reply.text.toByteArray()
            is Bytes -> reply.type to reply.data
            else -> "application/json; charset=utf-8" to gson.toJson(reply).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parseForm(text: String?, into: MutableMap<String, String>) {
        text?.split("&")?.filter { it.isNotEmpty() }?.forEach {
            val i = it.indexOf('=')
            val key = URLDecoder.decode(if (i < 0) it else it.substring(0, i), "UTF-8")
            into[key] = if (i < 0) "" else URLDecoder.decode(it.substring(i + 1), "UTF-8")
        }
    }

    companion object {
        fun fromJson(json: String) = LocalServer(JsonParser.parseString(json).asJsonObject)

        /** The shipped data: stubs/server/data.json. */
        fun shipped() = fromJson(File("stubs/server/data.json").readText())
    }
}
