/*
 * Converts a Brightcove error object between JSON and BCOVError. Reading parses a JsonElement
 * tree, so each of the four snake_case keys is looked up by name and falls back to an empty
 * string. Writing emits the four strings by index in descriptor order.
 */
package app.brightcove.serializers

import app.brightcove.model.BCOVError
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class BCOVErrorSerializer : KSerializer<BCOVError> {

    /**
     * Returns the primitive's text for key. A missing key makes the !! throw, and an object or
     * array makes jsonPrimitive throw; both are caught and give an empty string.
     */
    private fun JsonObject.readStringOrEmpty(key: String): String =
        runCatching {
            this[key]!!.jsonPrimitive.content
        }.getOrDefault("")

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("tv.accedo.elevate.service.brightcove.model.BCOVError") {
            element<String>("client_geo")
            element<String>("error_code")
            element<String>("error_subcode")
            element<String>("message")
        }

    override fun deserialize(decoder: Decoder): BCOVError {
        // Decoding a JsonElement needs a Json decoder, so this serializer reads only JSON; key
        // order and extra keys in the input do not matter.
        decoder.decodeSerializableValue(JsonElement.serializer()).jsonObject.run {
            return BCOVError(
                clientGeo = readStringOrEmpty("client_geo"),
                errorCode = readStringOrEmpty("error_code"),
                errorSubcode = readStringOrEmpty("error_subcode"),
                message = readStringOrEmpty("message"),
            )
        }
    }

    override fun serialize(encoder: Encoder, value: BCOVError) {
        encoder.encodeStructure(descriptor) {
            // Indices 0 to 3 must match the element order declared in the descriptor.
            encodeStringElement(descriptor, 0, value.clientGeo)
            encodeStringElement(descriptor, 1, value.errorCode)
            encodeStringElement(descriptor, 2, value.errorSubcode)
            encodeStringElement(descriptor, 3, value.message)
        }
    }
}
