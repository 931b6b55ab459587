// Stand-in server for the backends the app calls that can't be had here: the CMS (session,
// metadata = app configuration, status, log level, logs, locales and entries), the video playback
// API, the search/recommendation service, an EPG, the middleware (OTP, muid, session,
// subscriptions, vouchers, bookmarks), the favourites API and the image resizer. Every answer is
// computed from the request and the data in stubs/data (kept in memory, nothing is persisted).
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** One HTTP request as the services see it: method, decoded path segments, query, headers, body. */
class Req(
    val method: String,
    val path: List<String>,
    val query: Map<String, String>,
    private val headers: Map<String, String>,
    val bodyText: String,
) {
    val json: JsonElement? by lazy { runCatching { Json.parseToJsonElement(bodyText) }.getOrNull() }

    fun header(name: String): String? = headers[name.lowercase()]

    /** A string field of the JSON body object, or null. */
    fun field(name: String): String? =
        ((json as? JsonObject)?.get(name) as? JsonPrimitive)?.contentOrNull

    /** The token of an "Authorization: Bearer x" header; null when absent or empty. */
    val bearer: String?
        get() = header("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()?.ifEmpty { null }
}

/** A response: status, body bytes, content type and extra headers. */
class Resp(val code: Int, val body: ByteArray, val type: String = "application/json; charset=utf-8", val headers: Map<String, String> = emptyMap())

internal fun json(code: Int, body: Any?, headers: Map<String, String> = emptyMap()) =
    Resp(code, toJsonElement(body).toString().toByteArray(), headers = headers)

internal fun ok(body: Any?) = json(200, body)

internal fun fail(code: Int, error: String, vararg more: Pair<String, Any?>) = json(code, obj("error" to error, *more))

internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(pairs.associate { it.first to toJsonElement(it.second) })

/** Turns plain Kotlin values (maps, lists, strings, numbers, booleans, null) into JSON. */
internal fun toJsonElement(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJsonElement(it.value) })
    is Iterable<*> -> JsonArray(value.map(::toJsonElement))
    else -> JsonPrimitive(value.toString())
}

internal fun JsonElement?.str(key: String): String? = ((this as? JsonObject)?.get(key) as? JsonPrimitive)?.contentOrNull

internal fun iso(ms: Long): String = Instant.ofEpochMilli(ms).toString()

/**
 * The stand-in server. [start] binds 127.0.0.1 (port 0 = a free port); [baseUrl] is its address,
 * [cmsBaseUrl] the CMS address the app's client needs (system property `cms.baseUrl`). The admin
 * members (status, OTP codes, log level, clock) are for tests and the launcher.
 */
class StubServer private constructor(private val http: HttpServer, private val pool: ExecutorService) {
    val baseUrl: String = "http://127.0.0.1:${http.address.port}"
    val cmsBaseUrl: String get() = "$baseUrl/cms"

    /** Milliseconds "now" for every time rule (OTP expiry, voucher lock, subscriptions). */
    var clock: () -> Long = System::currentTimeMillis

    private fun load(name: String) = Json.parseToJsonElement(
        StubServer::class.java.getResource("/stubs/$name")!!.readText().replace("{base}", baseUrl)
    ).jsonObject

    internal val cms = Cms(load("cms.json"), this)
    internal val catalogue = Catalogue(load("catalogue.json"), cms.metadata, this)
    internal val middleware = Middleware(this)

    /** Sets the application status the CMS reports, e.g. "MAINTENANCE" or "ACTIVE". */
    fun setStatus(status: String, message: String = "") {
        cms.status = status
        cms.statusMessage = message
    }

    /** Sets one field of the app configuration the CMS serves (e.g. "ovpPageSize" to 4), for later reads. */
    fun configure(key: String, value: Any?) {
        cms.metadata = JsonObject(cms.metadata + (key to toJsonElement(value)))
    }

    /** The OTP code last issued to [number] and still valid, or null. */
    fun otpFor(number: String): String? = middleware.otpFor(number)

    /** How many muids the middleware has created. */
    val muidCount: Int get() = middleware.muidCount

    /** The muid linked to the signed-in user [uid], or null (none linked, or deleted). */
    fun muidOf(uid: String): String? = middleware.muidOf(uid)

    /** The ids of the items any account has marked as favourite. */
    fun favouriteIds(): Set<String> = middleware.favouriteIds()

    /** The log level the CMS asks clients for (e.g. "off", "error", "debug"). */
    var logLevel: String
        get() = cms.logLevel
        set(value) { cms.logLevel = value }

    /** Log entries clients uploaded, oldest first. */
    val uploadedLogs: List<JsonElement> get() = cms.logs.toList()

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
    }

    private fun route(req: Req): Resp = when (req.path.firstOrNull()) {
        "cms" -> cms.handle(req, req.path.drop(1))
        "playback" -> catalogue.playback(req, req.path.drop(1))
        "recommend" -> catalogue.recommend(req)
        "epg" -> catalogue.epg(req, req.path.drop(1))
        "images" -> image(req.path.lastOrNull().orEmpty())
        "ads" -> catalogue.vast()
        "middleware" -> middleware.handle(req, req.path.drop(1))
        "favorites" -> middleware.favourites(req, req.path.drop(1))
        else -> fail(404, "NOT_FOUND")
    }

    private fun serve(ex: HttpExchange) {
        val resp = try {
            val uri = ex.requestURI
            val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val (k, v) = (it.split('=', limit = 2) + "").take(2)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
            val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.firstOrNull().orEmpty() }
            val path = uri.rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
            route(Req(ex.requestMethod.uppercase(), path, query, headers, ex.requestBody.readBytes().decodeToString()))
        } catch (e: Exception) {
            fail(500, "SERVER_ERROR", "message" to e.toString())
        }
        resp.headers.forEach { (k, v) -> ex.responseHeaders.set(k, v) }
        val empty = resp.code == 204 || resp.code == 304 || ex.requestMethod == "HEAD"
        if (!empty) ex.responseHeaders.set("Content-Type", resp.type)
        ex.sendResponseHeaders(resp.code, if (empty) -1 else resp.body.size.toLong())
        if (!empty) ex.responseBody.write(resp.body)
        ex.close()
    }

    private val pngs = HashMap<String, ByteArray>()

    /**
     * Image resizer: any path under /images/ gives a tiny solid PNG. The colour comes from the item
     * id in the file name ("m-foo-portrait.png" → "m-foo"), so one item's images share a colour;
     * the shape comes from the kind (portrait 2:3, banner 1:1, otherwise 16:9).
     */
    private fun image(file: String): Resp {
        val name = file.substringBeforeLast('.')
        val kind = name.substringAfterLast('-')
        val (w, h) = when (kind) { "portrait" -> 20 to 30; "banner" -> 24 to 24; else -> 32 to 18 }
        val key = name.removeSuffix("-$kind")
        val bytes = synchronized(pngs) {
            pngs.getOrPut("$key/$w") {
                val rgb = java.awt.Color.HSBtoRGB((key.hashCode() and 0xffff) / 65536f, 0.6f, 0.8f)
                val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
                for (x in 0 until w) for (y in 0 until h) img.setRGB(x, y, rgb)
                ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
            }
        }
        return Resp(200, bytes, "image/png")
    }

    companion object {
        /** Starts a stand-in on 127.0.0.1:[port] (0 = a free port). */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): StubServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val pool = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
            val server = StubServer(http, pool)
            http.createContext("/") { server.serve(it) }
            http.executor = pool
            http.start()
            return server
        }

        /** Runs the stand-in alone until killed: `main [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: System.getProperty("stub.port")?.toInt() ?: 0)
            println("Stand-in server at ${server.baseUrl}  (app: -Dcms.baseUrl=${server.cmsBaseUrl})")
            Thread.currentThread().join()
        }
    }
}
