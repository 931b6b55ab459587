// Stand-in for the video playback API, the search/recommendation service and an EPG, which can't
// be had here. Part of StubServer.
package stubs

import java.time.LocalDate
import java.time.ZoneId
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The catalogue built from catalogue.json: movies, shows with generated seasons and episodes,
 * live channels with programs from two days back to three days ahead (computed at start), playlists,
 * recommendation lanes and vouchers. Serves
 * - the playback API under /playback/v1/accounts/{account}/ (Authorization: BCOV-Policy {key}):
 *   GET videos?q=&offset=&limit=, GET videos/{id} (a programme's id: its channel's live video),
 *   GET playlists/{id}?offset=&limit=;
 * - the search service at /recommend: {"resource": search|ConfiguredLane|contentSimilarity,
 *   "appKey", "params"} as a JSON body (any method) or as query parameters;
 * - the EPG: GET /epg/channels, GET /epg/channels/{id}/programs?from=&to= (epoch ms).
 */
internal class Catalogue(data: JsonObject, config: JsonObject, private val server: StubServer) {
    /** One video: type is movie, container (show), season, episode or live (channel). */
    class Item(
        val id: String, val type: String, val title: Map<String, String>, val description: Map<String, String>,
        val genres: List<String>, val minutes: Int, val premium: Boolean, val fields: Map<String, String>,
    )

    private val account = config.str("brightcoveAccountId")!!
    private val policyKey = config.str("brightcovePolicyKey")!!
    private val appKey = config.str("jumpTvAppKey")!!
    private val imageBase = config.str("imageResizerServiceUrl")!!
    val items = LinkedHashMap<String, Item>()
    private val playlists = data["playlists"]!!.jsonArray.associate { it.str("id")!! to it.jsonObject }
    private val lanes = data["lanes"]!!.jsonObject.mapValues { l -> l.value.jsonArray.map { it.jsonPrimitive.content } }
    private val programs = HashMap<String, List<Map<String, Any?>>>()
    /**
     * Every video gets this one time, 30 days before the server clock at start, as both
     * published_at and updated_at. The real playback API gives each video its own times.
     */
    private val published = server.clock() - 30L * 86_400_000

    /** Voucher digits → days of subscription it gives. */
    val vouchers = data["vouchers"]!!.jsonArray.associate { it.str("code")!!.filter(Char::isDigit) to it.str("days")!!.toInt() }

    private fun texts(e: JsonElement?): Map<String, String> =
        (e as? JsonObject)?.mapValues { it.value.jsonPrimitive.content } ?: mapOf("en" to (e?.jsonPrimitive?.content ?: ""))

    private fun add(e: JsonElement, id: String, type: String, extra: Map<String, String>, title: Map<String, String> = texts(e.jsonObject["title"])) {
        val genres = e.str("genres").orEmpty()
        val premium = e.str("premium") == "true"
        val fields = mutableMapOf(
            "1001assettypeinternal" to type, "1001genre" to genres, "is_premium" to premium.toString(),
            "1001imagelandscape" to "img/$id-landscape.png", "1001imageportrait" to "img/$id-portrait.png",
            "1001imagebanner" to "img/$id-banner.png",
        )
        e.str("year")?.let { fields["1001assetyear"] = it }
        e.str("rating")?.let { fields["1001ratingmpaa"] = it }
        e.str("origin")?.let { fields["1001origin"] = it }
        e.str("source")?.let { fields["external_source"] = it }
        if (e.str("source") == "starzplay") fields["mpeg_streaming_details"] =
            """{"streamingUrl":"${server.baseUrl}/playback/manifest/$id.mpd","protectionScheme":"widevine","pid":"$id"}"""
        items[id] = Item(id, type, title, texts(e.jsonObject["description"]), genres.split(',').filter { it.isNotEmpty() },
            e.str("minutes")?.toInt() ?: 0, premium, fields + extra)
    }

    init {
        data["movies"]!!.jsonArray.forEach { add(it, it.str("id")!!, "movie", emptyMap()) }
        data["shows"]!!.jsonArray.forEach { show ->
            val id = show.str("id")!!
            add(show, id, "container", mapOf("1001assettypeexternal" to show.str("type")!!))
            show.jsonObject["seasons"]!!.jsonArray.forEachIndexed { s, count ->
                val seasonId = "$id-s${s + 1}"
                val series = mapOf("1001seriesid" to id, "1001seasonnumber" to "${s + 1}")
                add(show, seasonId, "season", series, mapOf("en" to "Season ${s + 1}", "ar" to "الموسم ${s + 1}"))
                for (e in 1..count.jsonPrimitive.intOrNull!!) {
                    add(show, "$seasonId-e$e", "episode", series + mapOf("1001seasonid" to seasonId, "1001episodenumber" to "$e"),
                        mapOf("en" to "Episode $e", "ar" to "الحلقة $e"))
                }
            }
        }
        val zone = ZoneId.systemDefault()
        val from = LocalDate.now(zone).minusDays(2).atStartOfDay(zone).toInstant().toEpochMilli()
        val to = LocalDate.now(zone).plusDays(4).atStartOfDay(zone).toInstant().toEpochMilli()
        data["channels"]!!.jsonArray.forEachIndexed { c, ch ->
            val id = ch.str("id")!!
            add(ch, id, "live", emptyMap())
            val schedule = ch.jsonObject["schedule"]!!.jsonArray
            var start = from
            var i = c
            programs[id] = buildList {
                while (start < to) {
                    val slot = schedule[i++ % schedule.size].jsonArray
                    val end = start + slot[1].jsonPrimitive.content.toLong() * 60_000
                    val pid = "$id-p${start / 60_000}"
                    add(mapOf("id" to pid, "channelId" to id, "mediaId" to id, "title" to slot[0].jsonPrimitive.content,
                        "description" to "${slot[0].jsonPrimitive.content} on ${items[id]!!.title["en"]}",
                        "startTime" to start, "endTime" to end, "genres" to items[id]!!.genres, "isPremium" to items[id]!!.premium,
                        "images" to mapOf("landscape" to "img/$pid-landscape.png")))
                    start = end
                }
            }
        }
    }

    /** A programme's id (the app plays a programme by its id) answers its channel's live video. */
    private fun channelOf(programId: String): Item? =
        programs.values.firstNotNullOfOrNull { list -> list.firstOrNull { it["id"] == programId }?.let { items[it["channelId"] as String] } }

    private fun name(item: Item, locale: String) = item.title[locale] ?: item.title["en"].orEmpty()

    /** The playback API's video object, with an "ar" variant for the Arabic texts. */
    private fun video(item: Item): Map<String, Any?> = mapOf(
        "id" to item.id, "account_id" to account, "name" to name(item, "en"),
        "description" to item.description["en"], "long_description" to item.description["en"],
        "duration" to item.minutes * 60_000L, "offline_enabled" to (item.type == "movie" || item.type == "episode"),
        "published_at" to iso(published), "updated_at" to iso(published), "reference_id" to "ref-${item.id}",
        "custom_fields" to item.fields,
        "poster" to imageBase + item.fields["1001imagelandscape"], "thumbnail" to imageBase + item.fields["1001imageportrait"],
        "sources" to sources(item), "cue_points" to cuePoints(item),
        "text_tracks" to if (item.type == "live") emptyList() else listOf(mapOf("srclang" to "en", "kind" to "captions"), mapOf("srclang" to "ar", "kind" to "captions")),
        "audio_tracks" to if (item.type == "live") emptyList() else listOf("ar", "en"),
        "variants" to listOf(mapOf("language" to "ar", "name" to name(item, "ar"),
            "description" to item.description["ar"], "long_description" to item.description["ar"])),
    )

    /** A DASH and an HLS source for videos and episodes; a channel streams HLS only. */
    private fun sources(item: Item): List<Map<String, Any?>> = listOfNotNull(
        mapOf("src" to "${server.baseUrl}/playback/manifest/${item.id}.m3u8", "type" to "application/x-mpegURL"),
        if (item.type == "live") null else mapOf("src" to "${server.baseUrl}/playback/manifest/${item.id}.mpd", "type" to "application/dash+xml"),
    )

    /** Episodes mark their intro (0:30-1:30) and credits (the last minute); times in seconds. */
    private fun cuePoints(item: Item): List<Map<String, Any?>> = if (item.type != "episode") emptyList() else listOf(
        mapOf("name" to "theme_song_begin", "type" to "CODE", "time" to 30.0),
        mapOf("name" to "theme_song_end", "type" to "CODE", "time" to 90.0),
        mapOf("name" to "credit_begin", "type" to "CODE", "time" to item.minutes * 60.0 - 60),
    )

    /**
     * GET /playback/manifest/{id}.mpd: a tiny DASH manifest whose ContentProtection carries the
     * video's key id; {id}.m3u8 a one-line HLS playlist.
     */
    fun manifest(file: String): Resp {
        val id = file.substringBeforeLast('.')
        val item = items[id] ?: return fail(404, "VIDEO_NOT_FOUND")
        val kid = java.util.UUID.nameUUIDFromBytes(item.id.toByteArray()).toString()
        return if (file.endsWith(".mpd")) Resp(200, """<?xml version="1.0"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" xmlns:cenc="urn:mpeg:cenc:2013" type="static" mediaPresentationDuration="PT${item.minutes}M">
  <Period><AdaptationSet mimeType="video/mp4">
    <ContentProtection schemeIdUri="urn:mpeg:dash:mp4protection:2011" value="cenc" cenc:default_KID="$kid"/>
    <Representation id="v1" bandwidth="800000" width="1280" height="720"/>
  </AdaptationSet></Period>
</MPD>
""".toByteArray(), "application/dash+xml")
        else Resp(200, "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\n$id.ts\n".toByteArray(), "application/x-mpegURL")
    }

    /** GET /ads/vast: a VAST answer with two 5-second ads. */
    fun vast(): Resp = Resp(200, """<?xml version="1.0"?>
<VAST version="3.0">
  <Ad id="ad-1" sequence="1"><InLine><AdTitle>Stand-in ad 1</AdTitle><Creatives><Creative><Linear><Duration>00:00:05</Duration></Linear></Creative></Creatives></InLine></Ad>
  <Ad id="ad-2" sequence="2"><InLine><AdTitle>Stand-in ad 2</AdTitle><Creatives><Creative><Linear><Duration>00:00:05</Duration></Linear></Creative></Creatives></InLine></Ad>
</VAST>
""".toByteArray(), "application/xml")

    private fun bcError(code: Int, error: String, message: String) =
        json(code, listOf(mapOf("error_code" to error, "error_subcode" to error, "message" to message)))

    fun playback(req: Req, path: List<String>): Resp {
        if (path.size == 2 && path[0] == "manifest") return manifest(path[1])
        if (path.size < 4 || path[0] != "v1" || path[1] != "accounts") return bcError(404, "RESOURCE_NOT_FOUND", "Unknown path")
        if (req.header("Authorization") != "BCOV-Policy $policyKey") return bcError(401, "INVALID_POLICY_KEY", "Policy key missing or wrong")
        if (path[2] != account) return bcError(403, "ACCOUNT_ID_MISMATCH", "Policy key is not for account ${path[2]}")
        if (req.method != "GET") return bcError(405, "METHOD_NOT_ALLOWED", req.method)
        val offset = req.query["offset"]?.toIntOrNull() ?: if (req.query["offset"] == null) 0 else -1
        val limit = req.query["limit"]?.toIntOrNull() ?: if (req.query["limit"] == null) 20 else -1
        if (offset < 0 || limit !in 1..1000) return bcError(400, "INVALID_PAGING", "offset must be >= 0 and limit 1..1000")
        val rest = path.drop(3)
        return when {
            rest == listOf("videos") -> {
                // Results always come in catalogue order, because this stub ignores the sort
                // parameter, which the real playback API honours. The query is split at every
                // space before quotes are stripped, so a quoted value that contains a space
                // becomes two separate terms here.
                val found = search(req.query["q"].orEmpty())
                ok(mapOf("count" to found.size, "videos" to found.drop(offset).take(limit).map(::video)))
            }
            // Only a catalogue id or a programme id is looked up. The real playback API also
            // accepts a reference id written as ref:{reference_id}, but here that returns
            // VIDEO_NOT_FOUND.
            rest.size == 2 && rest[0] == "videos" ->
                (items[rest[1]] ?: channelOf(rest[1]))?.let { ok(video(it)) } ?: bcError(404, "VIDEO_NOT_FOUND", "No video ${rest[1]}")
            // Every playlist is reported as type EXPLICIT and can only be found by its plain id.
            // The real playback API also serves smart playlist types and accepts
            // ref:{reference_id} for playlists.
            rest.size == 2 && rest[0] == "playlists" -> playlists[rest[1]]?.let { pl ->
                val ids = pl["items"]!!.jsonArray.map { it.jsonPrimitive.content }
                ok(mapOf("id" to rest[1], "name" to pl.str("name"), "type" to "EXPLICIT", "count" to ids.size,
                    "videos" to ids.drop(offset).take(limit).mapNotNull { items[it] }.map(::video)))
            } ?: bcError(404, "PLAYLIST_NOT_FOUND", "No playlist ${rest[1]}")
            else -> bcError(404, "RESOURCE_NOT_FOUND", "Unknown path")
        }
    }

    /**
     * The playback API's search: "+field:value" must match, "-field:value" must not, other terms
     * are optional (at least one must match). A field is a custom field (lists like genres match
     * one element) or "name"; a bare word matches name or description in any language.
     */
    private fun search(q: String): List<Item> {
        val terms = q.split(' ').filter { it.isNotBlank() }
        fun matches(item: Item, term: String): Boolean {
            val field = term.substringBefore(':', "")
            val value = term.substringAfter(':').trim('"').lowercase()
            return when (field) {
                "" -> (item.title.values + item.description.values).any { value in it.lowercase() }
                "name" -> item.title.values.any { value in it.lowercase() }
                else -> item.fields[field]?.lowercase()?.split(',')?.contains(value) == true
            }
        }
        val optional = terms.filter { it[0] != '+' && it[0] != '-' }
        return items.values.filter { item ->
            terms.all { t ->
                when (t[0]) {
                    '+' -> matches(item, t.drop(1))
                    '-' -> !matches(item, t.drop(1))
                    else -> true
                }
            } && (optional.isEmpty() || optional.any { matches(item, it) })
        }
    }

    /** A search-service result row for a movie or show. */
    private fun result(item: Item, rank: Int, locale: String) = mapOf(
        "contentId" to item.id, "contenttype" to item.type, "rank" to rank, "genres" to item.genres,
        "imagebanner" to item.fields["1001imagebanner"], "imagelandscape" to item.fields["1001imagelandscape"],
        "imageportrait" to item.fields["1001imageportrait"], "title" to name(item, locale),
        "contenttypeexternal" to (item.fields["1001assettypeexternal"] ?: "Movie"), "is_premium" to item.premium,
    )

    fun recommend(req: Req): Resp {
        val body = req.json as? JsonObject
        val params: Map<String, String?> = body?.get("params")?.jsonObject?.mapValues { it.value.jsonPrimitive.content }
            ?: req.query
        val resource = body.str("resource") ?: req.query["resource"]
        if ((body.str("appKey") ?: req.query["appKey"]) != appKey) return json(401, mapOf("result" to JsonArray(emptyList()), "statusCode" to 401))
        val locale = if (params["language"] == "arabic") "ar" else "en"
        val browsable = items.values.filter { it.type == "movie" || it.type == "container" }
        val found: List<Item>? = when (resource) {
            "search" -> params["patterns"]?.trim()?.lowercase()?.takeIf { it.isNotEmpty() && it != "null" }?.let { p ->
                browsable.filter { i -> i.title.values.any { p in it.lowercase() } || i.genres.any { it.lowercase() == p } }
                    .sortedBy { i -> if (i.title.values.any { it.lowercase().startsWith(p) }) 0 else 1 }
            }
            "ConfiguredLane" -> (lanes[params["id"]] ?: playlists[params["id"]]?.get("items")?.jsonArray?.map { it.jsonPrimitive.content })
                ?.mapNotNull { items[it] }
            "contentSimilarity" -> items[params["contentId"]]?.let { seed ->
                browsable.filter { it.id != seed.id && it.genres.any(seed.genres::contains) }
                    .sortedByDescending { it.genres.count(seed.genres::contains) }
            }
            else -> return json(400, mapOf("result" to JsonArray(emptyList()), "statusCode" to 400))
        }
        found ?: return json(404, mapOf("result" to JsonArray(emptyList()), "statusCode" to 404))
        return ok(mapOf("result" to found.mapIndexed { i, item -> result(item, i + 1, locale) }, "statusCode" to 200))
    }

    fun epg(req: Req, path: List<String>): Resp {
        if (req.method != "GET" || path.firstOrNull() != "channels") return fail(404, "NOT_FOUND")
        val locale = req.query["locale"] ?: "en"
        if (path.size == 1) return ok(mapOf("channels" to items.values.filter { it.type == "live" }.map {
            mapOf("id" to it.id, "title" to name(it, locale), "genres" to it.genres, "isPremium" to it.premium,
                "images" to mapOf("logo" to it.fields["1001imagebanner"], "landscape" to it.fields["1001imagelandscape"]))
        }))
        val list = programs[path[1]] ?: return fail(404, "CHANNEL_NOT_FOUND")
        if (path.size != 3 || path[2] != "programs") return fail(404, "NOT_FOUND")
        val from = req.query["from"]?.toLongOrNull()
        val to = req.query["to"]?.toLongOrNull()
        if (from == null || to == null || from > to) return fail(400, "INVALID_RANGE")
        return ok(mapOf("programs" to list.filter { (it["endTime"] as Long) > from && (it["startTime"] as Long) < to }))
    }
}
