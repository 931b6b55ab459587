/*
 * Converts a Brightcove response holding videos and errors arrays into BCOVVideoList and back,
 * handing each array entry to the video and error serializers passed in. Reading parses the whole
 * object as a JsonElement first, so the two arrays may appear in any order or be absent.
 */
package app.brightcove.serializers

import app.brightcove.model.BCOVVideoList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

internal class BCOVVideoListSerializer(
    private val videoSerializer: BCOVVideoSerializer,
    private val errorSerializer: BCOVErrorSerializer,
) : KSerializer<BCOVVideoList> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("tv.accedo.elevate.service.brightcove.model.BCOVVideoList") {
            element("errors", ListSerializer(errorSerializer).descriptor)
            element("videos", ListSerializer(videoSerializer).descriptor)
        }

    override fun deserialize(decoder: Decoder): BCOVVideoList {
        decoder.decodeSerializableValue(JsonElement.serializer()).jsonObject.run {
            // An absent videos or errors key yields an empty list, while a present value that is
            // not an array makes jsonArray throw. Entries are decoded with the default Json
            // instance, not with the configuration of the caller's decoder.
            return BCOVVideoList(
                videos = this["videos"]?.jsonArray?.map { json ->
                    Json.decodeFromJsonElement(videoSerializer, json)
                } ?: emptyList(),
                errors = this["errors"]?.jsonArray?.map { json ->
                    Json.decodeFromJsonElement(errorSerializer, json)
                } ?: emptyList(),
            )
        }
    }

    override fun serialize(encoder: Encoder, value: BCOVVideoList) {
        encoder.encodeStructure(descriptor) {
            // Errors are written at index 0 and videos at index 1, matching the descriptor order.
            encodeSerializableElement(descriptor, 0, ListSerializer(errorSerializer), value.errors)
            encodeSerializableElement(descriptor, 1, ListSerializer(videoSerializer), value.videos)
        }
    }
}
