/*
 * Registers a JSON converter for Ktor content negotiation. The Json instance is built through
 * JsonConfigBlock, so the optional serializers module and the lenient decoding settings apply to
 * request and response bodies.
 */
package app.http.config

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.ContentType
import io.ktor.serialization.kotlinx.KotlinxSerializationConverter
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

/**
 * Installs content negotiation with a JSON serializer configured via [JsonConfigBlock].
 */
class ContentNegotiationBlock(
    private val serializersModule: SerializersModule?,
) : (ContentNegotiation.Config) -> Unit {
    override fun invoke(
        install: ContentNegotiation.Config,
    ) {
        val json = Json(
            builderAction = JsonConfigBlock(
                serializersModule = serializersModule,
            ),
        )

        // The empty trailing lambda adds no extra configuration to this registration.
        install.register(
            ContentType.Application.Json,
            KotlinxSerializationConverter(json),
            {},
        )
    }
}
