/*
 * Sends raw HTTP requests straight to a stub server with the JDK client and checks its rules. The
 * `call` helper adds a deviceId header, a JSON content type and any extra header pairs. It returns
 * the status code and the parsed JSON body. The tests cover one-time OTP codes, the voucher lock
 * (skipped by replacing the server's clock) and playlist paging by offset and limit with its auth
 * check.
 */
package stubs

import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** Rules of the stand-in server, checked through HTTP (no Robolectric). */
class StubServerTest {
    private val server = StubServer.start()
    /**
     * The client is fixed to HTTP/1.1.
     */
    private val http = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()

    @After
    fun stop() = server.stop()

    /**
     * Extra headers are a flat list of name and value pairs: chunked(2) turns "Authorization",
     * "Bearer user-1" into one header. A GET passes "" as the body.
     */
    private fun call(method: String, path: String, body: String = "", vararg headers: String): Pair<Int, JsonElement> {
        val req = HttpRequest.newBuilder(URI(server.baseUrl + path))
            .method(method, if (body.isEmpty()) HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofString(body))
            .header("deviceId", "device-1").header("Content-Type", "application/json")
        headers.toList().chunked(2).forEach { (k, v) -> req.header(k, v) }
        val resp = http.send(req.build(), HttpResponse.BodyHandlers.ofString())
        // An empty response body is parsed as JSON null, so callers always get a JsonElement.
        return resp.statusCode() to Json.parseToJsonElement(resp.body().ifEmpty { "null" })
    }

    @Test
    fun otpIsIssuedPerNumberAndChecked() {
        // The number already includes its country code, and the server echoes it back in `to`.
        val (code, sent) = call("POST", "/middleware/otp/send", """{"number":"+9647701234567"}""")
        assertEquals(200, code)
        assertEquals("+9647701234567", sent.jsonObject["to"]!!.jsonPrimitive.content)
        // Reads the code the server issued for that number directly.
        val otp = server.otpFor("+9647701234567")!!
        // Prefixing "x" makes the code wrong, which is rejected with 400.
        assertEquals(400, call("POST", "/middleware/otp/validate", """{"number":"+9647701234567","code":"x$otp"}""").first)
        val (ok, auth) = call("POST", "/middleware/otp/validate", """{"number":"+9647701234567","code":"$otp"}""")
        assertEquals(200, ok)
        // The uid is "u" followed by the number without its plus: "+9647701234567" gives
        // "u9647701234567".
        assertEquals("u9647701234567", auth.jsonObject["uid"]!!.jsonPrimitive.content)
        // a code works once
        assertEquals(400, call("POST", "/middleware/otp/validate", """{"number":"+9647701234567","code":"$otp"}""").first)
    }

    @Test
    fun voucherLocksAfterFiveWrongCodesThenSubscriptionNeedsAValidOne() {
        val user = arrayOf("Authorization", "Bearer user-1")
        // The code "12" is wrong: the first four tries get 400 and the fifth gets 429.
        repeat(4) { assertEquals(400, call("POST", "/middleware/voucher/activate", """{"voucherCode":"12"}""", *user).first) }
        val (locked, body) = call("POST", "/middleware/voucher/activate", """{"voucherCode":"12"}""", *user)
        assertEquals(429, locked)
        assertEquals("TOO_MANY_ATTEMPTS", body.jsonObject["code"]!!.jsonPrimitive.content)
        // even the right code waits for the lock to end
        val good = """{"voucherCode":"2222-3333-4444-5555-6666"}"""
        assertEquals(429, call("POST", "/middleware/voucher/activate", good, *user).first)
        val start = System.currentTimeMillis()
        // The server's clock now returns a time 1000 past the end of the lock, measured from now,
        // so the lock has expired without any waiting.
        server.clock = { start + Middleware.VOUCHER_LOCK + 1000 }
        // No subscription was created during the failed and locked attempts.
        assertEquals(0, call("GET", "/middleware/subscription", "", *user).second.jsonObject["subscriptions"]!!.jsonArray.size)
        // With the lock expired, a valid code is accepted and adds one subscription.
        assertEquals(200, call("POST", "/middleware/voucher/activate", good, *user).first)
        assertEquals(1, call("GET", "/middleware/subscription", "", *user).second.jsonObject["subscriptions"]!!.jsonArray.size)
    }

    @Test
    fun playlistPagesByOffsetAndLimit() {
        // Playlist requests are authorised with a policy-key Authorization header.
        val auth = arrayOf("Authorization", "BCOV-Policy stub-policy-key")
        val path = "/playback/v1/accounts/6000000000001/playlists/pl-movies"
        // Offset 4 with limit 3 returns only the playlist's last two videos.
        val page = call("GET", "$path?offset=4&limit=3", "", *auth).second.jsonObject
        assertEquals(listOf("m-night-market", "m-star-field"), page["videos"]!!.jsonArray.map { it.jsonObject["id"]!!.jsonPrimitive.content })
        // A negative offset is rejected with 400.
        assertEquals(400, call("GET", "$path?offset=-1&limit=3", "", *auth).first)
        // Without the Authorization header, the request gets 401.
        assertEquals(401, call("GET", "$path?offset=0&limit=3").first)
    }
}
