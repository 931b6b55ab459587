/*
 * Builds a BCOVVideo from a Brightcove video JSON object, taking localized text from the variant
 * whose language prefix equals localeCode, and writes the video back as a flat structure. Id,
 * dates, duration and sources always come from the root object. Name, descriptions and custom
 * fields come from the chosen variant, with root custom fields filling any gaps. Unreadable scalar
 * fields fall back to empty strings, zero or false instead of failing.
 */
package app.brightcove.serializers

import app.brightcove.model.BCOVVideo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class BCOVVideoSerializer(private val localeCode: String) : KSerializer<BCOVVideo> {
    private fun JsonObject.readStringOrEmpty(key: String): String = runCatching {
        this[key]!!.jsonPrimitive.content
    }.getOrDefault("")

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("tv.accedo.elevate.service.brightcove.model.BCOVVideo") {
            element<String>("id")
            element<String>("name")
            element<String>("description")
            element<String>("longDescription")
            element<Boolean>("offlineEnabled")
            element<String>("publishedAt")
            element<String>("updatedAt")
            element<String>("referenceId")
            element<Map<String, String>>("customFields")
        }

    override fun deserialize(decoder: Decoder): BCOVVideo =
        decoder.decodeSerializableValue(JsonElement.serializer()).jsonObject.run {
            // Variants keyed by the language part of their locale; for the same language the last entry wins
            val variants =
                this["variants"]?.jsonArray?.map { it.jsonObject }?.associateBy { it["language"]?.jsonPrimitive?.content?.split("-")?.firstOrNull().orEmpty() }
                    ?.filterKeys { it.isNotEmpty() } ?: emptyMap()

            val id = readStringOrEmpty("id")
            // Duration is parsed from the primitive's text, so both 5000 and "5000" give 5000L. A
            // missing, fractional or non-numeric value gives 0.
            val duration = runCatching {
                this["duration"]!!.jsonPrimitive.content.toLong()
            }.getOrDefault(0L)
            // The value is accepted when its text is true or false; anything else throws and is
            // caught as false.
            val offlineEnabled = runCatching {
                this["offline_enabled"]!!.jsonPrimitive.boolean
            }.getOrDefault(false)
            val publishedAt = readStringOrEmpty("published_at")
            val updatedAt = readStringOrEmpty("updated_at")
            val referenceId = readStringOrEmpty("reference_id")
            // The lookup key is the language prefix built above, so localeCode "es" selects a
            // variant whose language is "es-MX". With no match, the root object supplies the text.
            val item = variants[localeCode]?.jsonObject ?: this

            val name = item.readStringOrEmpty("name")
            val description = item.readStringOrEmpty("description")
            val longDescription = item.readStringOrEmpty("long_description")

            // Variant custom fields go in first, and root fields only add keys not yet present.
            // For example, variant {genre: drama} over root {genre: news, rating: PG} gives
            // {genre: drama, rating: PG}. A custom field whose value is an object or array makes
            // jsonPrimitive throw out of deserialize.
            val customFields = buildMap {
                item["custom_fields"]?.jsonObject?.forEach { (key, value) ->
                    put(key, value.jsonPrimitive.content)
                }
                // this@run is the root JSON object, because plain this inside buildMap is the map
                // being built.
                this@run["custom_fields"]?.jsonObject?.forEach { (key, value) ->
                    if (!containsKey(key)) put(key, value.jsonPrimitive.content)
                }
            }

            // Sources keep only the src text of each entry and drop entries that have no src.
            BCOVVideo(
                id = id,
                name = name,
                description = description,
                longDescription = longDescription,
                duration = duration,
                offlineEnabled = offlineEnabled,
                publishedAt = publishedAt,
                updatedAt = updatedAt,
                referenceId = referenceId,
                customFields = customFields,
                sources = this["sources"]?.jsonArray?.mapNotNull { it.jsonObject["src"]?.jsonPrimitive?.content }.orEmpty(),
            )
        }

    override fun serialize(encoder: Encoder, value: BCOVVideo) {
        // Element indices 0 to 8 follow the descriptor order, and custom fields use a
        // String-to-String map serializer.
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.name)
            encodeStringElement(descriptor, 2, value.description)
            encodeStringElement(descriptor, 3, value.longDescription)
            encodeBooleanElement(descriptor, 4, value.offlineEnabled)
            encodeStringElement(descriptor, 5, value.publishedAt)
            encodeStringElement(descriptor, 6, value.updatedAt)
            encodeStringElement(descriptor, 7, value.referenceId)
            encodeSerializableElement(descriptor, 8, MapSerializer(String.serializer(), String.serializer()), value.customFields)
        }
    }
}
