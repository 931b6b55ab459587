// Stand-in for the CMS ("control" service), which can't be had here. Part of StubServer.
package stubs

import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * The CMS under /cms: GET session (X-Application-Key, X-User-Id → {sessionKey, expiration: epoch
 * ms}); with a valid X-Session: GET metadata/ (the app configuration; honours If-Modified-Since),
 * GET status, GET application/log/level, POST application/logs/ (JSON array), GET locales,
 * GET entries/{id}?locale=xx (references resolved, texts in the asked locale, "_meta": {id}).
 */
internal class Cms(data: JsonObject, private val server: StubServer) {
    /** The configuration; subscription options and country codes travel as JSON text, as the app reads them. */
    @Volatile var metadata: JsonObject
    private val locales = data["locales"]!!.jsonArray
    private val localeCodes = locales.map { it.str("code")!! }.toSet()
    private val defaultLocale: String
    private val entries = data["entries"]!!.jsonObject
    private val sessions = ConcurrentHashMap<String, Long>()
    private val lastModified = server.clock() / 1000 * 1000

    @Volatile var status = "ACTIVE"
    @Volatile var statusMessage = ""
    @Volatile var logLevel = "error"
    val logs = CopyOnWriteArrayList<JsonElement>()

    init {
        val m = data["metadata"]!!.jsonObject
        metadata = JsonObject(
            m - "subscriptionOptions" - "countryCodeList" + mapOf(
                "subscriptionOptionsJson" to JsonPrimitive(m["subscriptionOptions"].toString()),
                "countryCodes" to JsonPrimitive(m["countryCodeList"].toString()),
            )
        )
        defaultLocale = m.str("defaultLocaleCode") ?: "en"
    }

    fun handle(req: Req, path: List<String>): Resp {
        if (path == listOf("session")) return if (req.method == "GET") session(req) else fail(405, "METHOD_NOT_ALLOWED")
        val expiry = req.header("X-Session")?.let { sessions[it] }
        if (expiry == null || expiry <= server.clock()) return fail(401, "INVALID_SESSION")
        return when (req.method + " " + path.joinToString("/")) {
            "GET metadata" -> metadata(req)
            "GET status" -> ok(obj("status" to status, "message" to statusMessage))
            "GET application/log/level" -> ok(obj("logLevel" to logLevel))
            "POST application/logs" -> (req.json as? JsonArray)?.let { logs.addAll(it); Resp(204, ByteArray(0)) }
                ?: fail(400, "EXPECTED_JSON_ARRAY")
            "GET locales" -> ok(obj("locales" to locales, "defaultLocale" to defaultLocale))
            else -> if (req.method == "GET" && path.size == 2 && path[0] == "entries") entry(path[1], req.query["locale"])
            else fail(404, "NOT_FOUND")
        }
    }

    private fun session(req: Req): Resp {
        if (req.header("X-Application-Key").isNullOrBlank() || req.header("X-User-Id").isNullOrBlank()) {
            return fail(400, "MISSING_APPLICATION_KEY_OR_USER_ID")
        }
        val now = server.clock()
        sessions.values.removeIf { it <= now }
        val key = UUID.randomUUID().toString()
        val expiration = now + 3_600_000L
        sessions[key] = expiration
        return ok(obj("sessionKey" to key, "expiration" to expiration))
    }

    private fun metadata(req: Req): Resp {
        val since = req.header("If-Modified-Since")?.let {
            runCatching { ZonedDateTime.parse(it, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli() }.getOrNull()
        }
        if (since != null && since >= lastModified) return Resp(304, ByteArray(0))
        val date = DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(lastModified).atZone(ZoneOffset.UTC))
        return json(200, metadata, mapOf("Last-Modified" to date))
    }

    private fun entry(id: String, locale: String?): Resp {
        if (id !in entries) return fail(404, "ENTRY_NOT_FOUND", "id" to id)
        return ok(resolved(id, if (locale in localeCodes) locale!! else defaultLocale, 0))
    }

    private fun resolved(id: String, locale: String, depth: Int): JsonObject =
        JsonObject(mapOf("_meta" to obj("id" to id, "locale" to locale)) + resolve(entries[id]!!, locale, depth).jsonObject)

    /** "@id" → that entry (up to 6 levels deep); {"en": a, "ar": b} → the value for [locale]. */
    private fun resolve(el: JsonElement, locale: String, depth: Int): JsonElement = when {
        el is JsonObject && el.isNotEmpty() && localeCodes.containsAll(el.keys) ->
            resolve(el[locale] ?: el[defaultLocale] ?: el.values.first(), locale, depth)
        el is JsonObject -> JsonObject(el.mapValues { resolve(it.value, locale, depth) })
        el is JsonArray -> JsonArray(el.map { resolve(it, locale, depth) })
        el is JsonPrimitive && el.isString && el.content.startsWith("@") && el.content.drop(1) in entries && depth < 6 ->
            resolved(el.content.drop(1), locale, depth + 1)
        else -> el
    }
}
