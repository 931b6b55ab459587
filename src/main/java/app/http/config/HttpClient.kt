package app.http.config

import jg.w_2
import kotlinx.coroutines.Job

fun createHttpClient(
    defaultUrl: String,
    headers: Map<String, String>,
    serializersModule: af.n_2?,
): t9.a_2 {
    // The engine below is created only after this whole configuration block has run.
    val client = t9.c_2<x9.b_2>().apply {
        // Wraps the existing d with EngineDecoratorBlock, so the decoration runs when d is invoked
        // below.
        this.d = t9.b_2(
            this.d,
            EngineDecoratorBlock,
        )
        this.a(
            z9.f_2.b,
            z9.h_2(
                DefaultRequestBlock(
                    url = defaultUrl,
                    headers = headers,
                ),
            ),
        )
        this.a(
            aa.b_2.c_4,
            ContentNegotiationBlock(
                serializersModule = serializersModule,
            ),
        )
        this.g = true
        this.a(
            ba.f_2.d,
            LoggingConfigBlock,
        )
    }

    val engineConfig = x9.b_2()
    // d must run on a fresh engine config before the engine is built from it.
    client.d.invoke(engineConfig)
    val engine = x9.d_2(engineConfig)

    return t9.a_2(
        engine,
        client,
    ).apply {
        // The !! throws if the client's context e holds no Job; the engine is tied to that Job's
        // completion.
        val job1 = this.e.get(Job)!!
        job1.invokeOnCompletion(
            t9.f_2(
                engine,
            ),
        )
    }
}

/**
 * Computes an HMAC-SHA256 request signature.
 *
 * The signed string is the concatenation of
 *   `METHOD + path + timestamp + sessionKey` and, when given, `bodyJson`.
 * The digest is hex-encoded in lowercase (64 chars).
 *
 * @param method HTTP method; uppercased automatically.
 * @param bodyJson the request body; `null` for body-less requests.
 * @return 64-char lowercase hex HMAC-SHA256, or `""` on failure.
 */
fun signRequest(
    method: String,
    path: String,
    timestamp: String,
    bodyJson: w_2?,
    sessionKey: String,
): String {
    return try {
        val mac = javax.crypto.Mac.getInstance("HmacSHA256")
        mac.init(javax.crypto.spec.SecretKeySpec(
            "YOUR_HMAC_SECRET".toByteArray(java.nio.charset.StandardCharsets.UTF_8),
            "HmacSHA256",
        ))
        // For example, "get", "/v1/a", "1700000000", "k" gives "GET/v1/a1700000000k"; a null body
        // appends nothing.
        val payload = "${method.uppercase()}$path$timestamp$sessionKey" +
            if (bodyJson != null) bodyJson.toString() else ""
        mac.update(payload.toByteArray(java.nio.charset.StandardCharsets.UTF_8))
        // Each byte becomes two hex digits, e.g. 0x0a becomes "0a", so 32 bytes give 64 chars.
        mac.doFinal().joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        ""
    }
}
