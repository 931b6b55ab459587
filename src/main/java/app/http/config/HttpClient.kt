package app.http.config

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging
import kotlinx.coroutines.Job
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.modules.SerializersModule

fun createHttpClient(
    defaultUrl: String,
    headers: Map<String, String>,
    serializersModule: SerializersModule? = null,
): HttpClient {
    // The engine below is created only after this whole configuration block has run.
    val client = HttpClientConfig<OkHttpConfig>().apply {
        this.install(
            DefaultRequest,
            DefaultRequestBlock(
                url = defaultUrl,
                headers = headers,
            ),
        )
        this.install(
            ContentNegotiation,
            ContentNegotiationBlock(
                serializersModule = serializersModule,
            ),
        )
        this.expectSuccess = true
        this.install(
            Logging,
            LoggingConfigBlock,
        )
    }

    val engineConfig = OkHttpConfig()
    // EngineDecoratorBlock must run on a fresh engine config before the engine is built from it.
    EngineDecoratorBlock.invoke(engineConfig)
    val engine = OkHttpEngine(engineConfig)

    return HttpClient(
        engine,
        client,
    ).apply {
        // The !! throws if the client's context holds no Job; the engine is tied to that Job's
        // completion.
        val job1 = this.coroutineContext[Job]!!
        job1.invokeOnCompletion {
            engine.close()
        }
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
    bodyJson: JsonObject?,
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
