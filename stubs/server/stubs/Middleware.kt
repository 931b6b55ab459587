// Stand-in for the middleware (OTP, muid, sessions, subscriptions, vouchers, bookmarks) and the
// favourites API, which can't be had here. Part of StubServer; all records live in memory.
package stubs

import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * Middleware under /middleware/ (header deviceId required; the user is the Bearer token):
 * POST otp/send {number}, POST otp/validate {number, code}, POST|PATCH|DELETE muid,
 * POST|PUT session, GET subscription, POST subscription/activate, POST voucher/activate,
 * POST osn/activate, POST starzplay/token?contentId=&subscriptionToken=, GET|POST bookmarks.
 * Favourites under /favorites/accounts/{accountId}/favorites[/{itemId}] (PUT, GET ?locale=, DELETE).
 */
internal class Middleware(private val server: StubServer) {
    private class Otp(var code: String = "", var issuedAt: Long = 0, var failed: Int = 0, val sends: MutableList<Long> = mutableListOf())
    private class VoucherState(var failed: Int = 0, var lockedUntil: Long = 0, var locks: Int = 0)
    private class Sub(val code: String, val source: String, val start: Long, val end: Long)

    private val otps = HashMap<String, Otp>()
    private val muids = HashMap<String, MutableMap<String, String>>()
    val muidCount: Int get() = muids.size
    private val sessions = HashMap<String, Pair<String, Long>>()
    private val subs = HashMap<String, MutableList<Sub>>()
    private val purchaseTokens = HashMap<String, String>()
    private val voucherStates = HashMap<String, VoucherState>()
    private val usedVouchers = HashMap<String, String>()
    private val bookmarks = HashMap<String, LinkedHashMap<String, Long>>()
    private val favourites = HashMap<String, LinkedHashMap<String, Long>>()
    private val catalogue get() = server.catalogue
    private val now get() = server.clock()

    @Synchronized
    fun otpFor(number: String): String? = otps[number]?.takeIf { it.code.isNotEmpty() && now - it.issuedAt < OTP_TTL }?.code

    @Synchronized
    fun muidOf(uid: String): String? = muids.entries.firstOrNull { it.value["firebaseUid"] == uid }?.key

    @Synchronized
    fun favouriteIds(): Set<String> = favourites.values.flatMap { it.keys }.toSet()

    @Synchronized
    fun handle(req: Req, path: List<String>): Resp {
        if (req.header("deviceId").isNullOrBlank()) return fail(400, "MISSING_DEVICE_ID")
        val user = req.bearer
        val route = req.method + " " + path.joinToString("/")
        // Signed out, the subscription list names the reason instead of failing.
        if (user == null && route == "GET subscription") return ok(obj("subscriptions" to listOf(mapOf("error" to "UNAUTHORIZED"))))
        if (user == null && route !in OPEN) return fail(401, "UNAUTHORIZED")
        return when (route) {
            "POST otp/send" -> sendOtp(req.field("number").orEmpty().filter { !it.isWhitespace() })
            "POST otp/validate" -> validateOtp(req.field("number").orEmpty().filter { !it.isWhitespace() }, req.field("code").orEmpty())
            "POST muid" -> UUID.randomUUID().toString().let { muids[it] = mutableMapOf("deviceId" to req.header("deviceId")!!); ok(obj("muid" to it)) }
            "PATCH muid" -> linkMuid(req)
            "DELETE muid" -> if (muids.remove(req.field("muid")) != null) ok(obj("deleted" to true)) else fail(404, "MUID_NOT_FOUND")
            "POST session", "PUT session" -> session(req)
            "GET subscription" -> ok(obj("subscriptions" to active(user!!).map {
                mapOf("code" to it.code, "source" to it.source, "startDate" to iso(it.start), "endDate" to iso(it.end))
            }))
            "POST subscription/activate" -> purchase(req, user!!)
            "POST voucher/activate" -> voucher(req.field("voucherCode").orEmpty(), user!!)
            "POST osn/activate" -> ok(obj("status" to if (active(user!!).isEmpty()) "NO_ACTIVE_SUBSCRIPTION" else "ok"))
            "POST starzplay/token" -> starzplayToken(req, user!!)
            "GET bookmarks" -> getBookmarks(user!!, req.query["contentId"].orEmpty())
            "POST bookmarks" -> setBookmark(req, user!!)
            else -> fail(404, "NOT_FOUND")
        }
    }

    private fun sendOtp(number: String): Resp {
        if (!number.matches(Regex("\\+?[0-9]{7,15}"))) return fail(400, "INVALID_NUMBER")
        val full = if (number.startsWith("+")) number else "+$number"
        val otp = otps.getOrPut(full) { Otp() }
        otp.sends.removeIf { now - it > SEND_WINDOW }
        if (otp.sends.size >= MAX_SENDS) return fail(429, "TOO_MANY_REQUESTS", "retryAfter" to (otp.sends.first() + SEND_WINDOW - now) / 1000)
        val known = Json.parseToJsonElement(server.cms.metadata.str("countryCodes")!!).jsonArray
            .any { full.startsWith("+" + it.str("phone_code")) }
        val sid = "VE" + UUID.randomUUID().toString().replace("-", "")
        // A number outside the served countries can't get an SMS: the answer names no recipient.
        val to = if (known) full else ""
        if (known) {
            otp.sends += now
            otp.code = (100000 + (Math.random() * 900000).toInt()).toString()
            otp.issuedAt = now
            otp.failed = 0
            // The SMS the phone would get, in the run's log.
            println("stand-in SMS to $full: ${otp.code}")
        }
        return ok(mapOf("sid" to sid, "to" to to, "channel" to "sms",
            "status" to if (known) "pending" else "failed", "valid" to false, "success" to known, "lookup" to mapOf("carrier" to null),
            "sendCodeAttempts" to otp.sends.map { mapOf("attempt_sid" to "VL$it", "channel" to "sms", "time" to iso(it)) }, "dateCreated" to iso(now)))
    }

    private fun validateOtp(number: String, code: String): Resp {
        val full = if (number.startsWith("+")) number else "+$number"
        val otp = otps[full]?.takeIf { it.code.isNotEmpty() } ?: return fail(400, "OTP_NOT_REQUESTED")
        if (now - otp.issuedAt >= OTP_TTL) return fail(400, "OTP_EXPIRED").also { otp.code = "" }
        if (code != otp.code) {
            otp.failed++
            if (otp.failed >= MAX_OTP_FAILS) return fail(429, "TOO_MANY_ATTEMPTS").also { otp.code = "" }
            return fail(400, "INVALID_OTP", "attemptsLeft" to MAX_OTP_FAILS - otp.failed)
        }
        otp.code = ""
        val uid = "u" + full.filter(Char::isDigit)
        return ok(obj("success" to true, "status" to "approved", "valid" to true, "id" to uid, "uid" to uid, "msisdn" to full,
            "token" to "ct-$uid", "customToken" to "ct-$uid"))
    }

    /** PATCH muid: links the signed-in user to the muid; a user already linked keeps the first muid. */
    private fun linkMuid(req: Req): Resp {
        val record = muids[req.field("muid")] ?: return fail(404, "MUID_NOT_FOUND")
        val uid = req.field("firebaseUid").orEmpty().ifEmpty { return fail(400, "MISSING_FIREBASE_UID") }
        val existing = muids.entries.firstOrNull { it.value["firebaseUid"] == uid }
        if (existing != null) return ok(obj("muid" to existing.key))
        record["firebaseUid"] = uid
        req.field("msisdn")?.let { record["msisdn"] = it }
        return ok(obj("muid" to req.field("muid")))
    }

    private fun session(req: Req): Resp {
        val muid = req.field("muid")?.takeIf { it in muids } ?: return fail(404, "MUID_NOT_FOUND")
        if ((req.json as? JsonObject)?.get("sessionInfo") !is JsonObject) return fail(400, "MISSING_SESSION_INFO")
        if (req.method == "POST") return UUID.randomUUID().toString().let { sessions[it] = muid to now; ok(obj("sessionId" to it)) }
        val id = req.field("sessionId")
        if (sessions[id]?.first != muid) return fail(404, "SESSION_NOT_FOUND")
        sessions[id!!] = muid to now
        return ok(obj("sessionId" to id))
    }

    private fun active(user: String) = subs[user].orEmpty().filter { it.end > now }

    private fun grant(user: String, code: String, source: String, days: Int): Sub {
        val start = maxOf(now, active(user).maxOfOrNull { it.end } ?: 0)
        return Sub(code, source, start, start + days * 86_400_000L).also { subs.getOrPut(user) { mutableListOf() } += it }
    }

    private fun purchase(req: Req, user: String): Resp {
        val productId = req.field("productId").orEmpty()
        val options = Json.parseToJsonElement(server.cms.metadata.str("subscriptionOptionsJson")!!)
            .jsonObject["subscriptionOptions"]!!.jsonObject["options"]!!.jsonArray
        val plan = PLAN_DAYS[options.firstOrNull { it.str("planId") == productId }.str("period")]
            ?: return json(400, obj("status" to "INVALID_PRODUCT"))
        val token = req.field("purchaseToken").orEmpty().ifEmpty { return json(400, obj("status" to "MISSING_PURCHASE_TOKEN")) }
        purchaseTokens[token]?.let { owner ->
            if (owner != user) return json(409, obj("status" to "PURCHASE_TOKEN_USED"))
            return active(user).lastOrNull { it.source == "PlayStore" }?.let(::subResp) ?: json(409, obj("status" to "PURCHASE_TOKEN_USED"))
        }
        purchaseTokens[token] = user
        return subResp(grant(user, productId, req.field("source") ?: "PlayStore", plan))
    }

    private fun subResp(s: Sub) = ok(obj("status" to "ACTIVE", "subscriptionCode" to s.code, "startDate" to iso(s.start), "endDate" to iso(s.end)))

    /**
     * A wrong code counts an attempt; after [MAX_VOUCHER_FAILS] the user is locked for [VOUCHER_LOCK]
     * ms, and after [MAX_LOCKS] locks blocked for good. Each voucher works once.
     */
    private fun voucher(code: String, user: String): Resp {
        val st = voucherStates.getOrPut(user) { VoucherState() }
        if (st.locks >= MAX_LOCKS) return json(403, obj("success" to false, "code" to "USER_BLOCKED", "error" to "USER_BLOCKED"))
        if (st.lockedUntil > now) return json(429, obj("success" to false, "code" to "TOO_MANY_ATTEMPTS",
            "errorData" to mapOf("remainingTime" to "${(st.lockedUntil - now + 999) / 1000}", "attempts" to "0")))
        val digits = code.filter(Char::isDigit)
        val days = catalogue.vouchers[digits]
        if (days == null) {
            st.failed++
            if (st.failed >= MAX_VOUCHER_FAILS) {
                st.failed = 0
                st.locks++
                st.lockedUntil = now + VOUCHER_LOCK
                return json(429, obj("success" to false, "code" to "TOO_MANY_ATTEMPTS",
                    "errorData" to mapOf("remainingTime" to "${VOUCHER_LOCK / 1000}", "attempts" to "0")))
            }
            return json(400, obj("success" to false, "code" to "INVALID_VOUCHER_CODE", "message" to "Voucher code is not valid",
                "errorData" to mapOf("attempts" to "${MAX_VOUCHER_FAILS - st.failed}")))
        }
        if (digits in usedVouchers) return json(409, obj("success" to false, "code" to "VOUCHER_ALREADY_REDEEMED"))
        usedVouchers[digits] = user
        st.failed = 0
        val sub = grant(user, "voucher-$digits", "Voucher", days)
        return ok(obj("success" to true, "status" to "ACTIVE", "orderId" to "ORD-${usedVouchers.size}-${digits.takeLast(4)}",
            "subscriptionEndDate" to iso(sub.end)))
    }

    private fun starzplayToken(req: Req, user: String): Resp {
        val id = req.query["contentId"].orEmpty()
        val item = catalogue.items[id]?.takeIf { it.fields["external_source"] == "starzplay" }
            ?: return json(404, obj("status" to "CONTENT_NOT_FOUND"))
        if (active(user).isEmpty()) return ok(obj("status" to "NO_ACTIVE_SUBSCRIPTION"))
        return ok(obj("status" to "ok", "token" to "spt.${item.id}.${user.hashCode().toUInt()}.${now + 3_600_000}"))
    }

    /** Bookmarks of [contentId] (a video, or a show: its episodes), or all when empty; newest first. */
    private fun getBookmarks(user: String, contentId: String): Resp {
        val marks = bookmarks[user].orEmpty().entries.reversed().filter { (id, _) ->
            contentId.isEmpty() || id == contentId || catalogue.items[id]?.fields?.get("1001seriesid") == contentId
        }
        return ok(marks.mapNotNull { (id, position) ->
            catalogue.items[id]?.let {
                mapOf("id" to id, "title" to it.title["en"], "description" to it.description["en"], "position" to position,
                    "durationSeconds" to it.minutes * 60, "metadata" to it.fields + ("bookmark_position" to "$position"))
            }
        })
    }

    private fun setBookmark(req: Req, user: String): Resp {
        val id = req.field("contentId")?.takeIf { it in catalogue.items } ?: return fail(404, "CONTENT_NOT_FOUND")
        val position = req.field("position")?.toLongOrNull()?.takeIf { it >= 0 } ?: return fail(400, "INVALID_POSITION")
        bookmarks.getOrPut(user) { LinkedHashMap() }.run { remove(id); put(id, position) }
        return ok(obj("contentId" to id, "position" to position))
    }

    @Synchronized
    fun favourites(req: Req, path: List<String>): Resp {
        if (path.size !in 3..4 || path[0] != "accounts" || path[2] != "favorites") return fail(404, "NOT_FOUND")
        if (req.bearer == null) return fail(401, "UNAUTHORIZED")
        val list = favourites.getOrPut(path[1]) { LinkedHashMap() }
        val itemId = path.getOrNull(3)
        return when (req.method + if (itemId == null) "" else " item") {
            "GET" -> {
                val locale = req.query["locale"] ?: "en"
                ok(list.entries.reversed().mapNotNull { (id, added) ->
                    catalogue.items[id]?.let {
                        mapOf("id" to id, "title" to (it.title[locale] ?: it.title["en"]), "assetType" to it.type,
                            "subtype" to it.fields["1001assettypeexternal"].orEmpty(), "banner" to it.fields["1001imagebanner"],
                            "poster" to it.fields["1001imageportrait"], "backdrop" to it.fields["1001imagelandscape"], "addedAt" to iso(added))
                    }
                })
            }
            "DELETE" -> { list.clear(); Resp(204, ByteArray(0)) }
            "PUT item" -> {
                if (catalogue.items[itemId]?.type !in listOf("movie", "container", "live", "episode")) return fail(404, "ITEM_NOT_FOUND")
                list.putIfAbsent(itemId!!, now)
                ok(obj("success" to true, "itemId" to itemId, "isFavorite" to true, "count" to list.size))
            }
            "DELETE item" -> if (list.remove(itemId) != null) ok(obj("success" to true, "itemId" to itemId, "isFavorite" to false, "count" to list.size))
            else json(404, obj("success" to false, "itemId" to itemId, "error" to "NOT_A_FAVORITE"))
            else -> fail(405, "METHOD_NOT_ALLOWED")
        }
    }

    companion object {
        const val OTP_TTL = 5 * 60_000L
        const val SEND_WINDOW = 10 * 60_000L
        const val MAX_SENDS = 3
        const val MAX_OTP_FAILS = 5
        const val MAX_VOUCHER_FAILS = 5
        const val VOUCHER_LOCK = 5 * 60_000L
        const val MAX_LOCKS = 3
        private val OPEN = setOf("POST otp/send", "POST otp/validate", "POST muid", "DELETE muid", "POST session", "PUT session")
        private val PLAN_DAYS = mapOf("monthly" to 30, "yearly" to 365)
    }
}
