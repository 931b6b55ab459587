// Stand-in for the Brightcove Player SDK's media model (com.brightcove.player.model), which the
// registry does not serve. Only the members the app calls.
package com.brightcove.player.model

/** How a source is delivered. */
enum class DeliveryType { UNKNOWN, MP4, HLS, DASH }

/** One playable address of a video, e.g. a DASH manifest. */
class Source(val url: String, val deliveryType: DeliveryType, val properties: Map<String, Any> = emptyMap())

/** The sources of one [deliveryType]. */
class SourceCollection(val sources: Set<Source>, val deliveryType: DeliveryType)

/** A marked time of a video in milliseconds: an ad break (AD) or a named mark (CODE). */
class CuePoint(val positionLong: Long, val cuePointType: CuePointType, val properties: Map<String, Any>) {
    val position: Int get() = positionLong.toInt()

    enum class CuePointType { AD, CODE, DATA }

    override fun toString(): String = "CuePoint($positionLong, $cuePointType, $properties)"
}

/**
 * A video of the catalogue: its [properties] ("id", "name", "description", "duration" in ms,
 * "poster", "custom_fields" ...), its sources by delivery type and its cue points.
 */
class Video(
    val properties: Map<String, Any>,
    sourceCollections: Set<SourceCollection>,
    val cuePoints: List<CuePoint>,
) {
    val sourceCollections: Map<DeliveryType, SourceCollection> = sourceCollections.associateBy { it.deliveryType }

    val id: String get() = properties["id"] as? String ?: ""

    val name: String get() = properties["name"] as? String ?: ""

    val durationLong: Long get() = (properties["duration"] as? Number)?.toLong() ?: 0L

    val duration: Int get() = durationLong.toInt()

    override fun toString(): String = "Video($id)"
}
