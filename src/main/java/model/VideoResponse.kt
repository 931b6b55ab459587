package model

import kotlinx.serialization.Serializable

/**
 * A video as the middleware lists it (bookmarks): id, title, description, release time, duration in
 * seconds and the catalogue's custom fields in [metadata].
 */
@Serializable
data class VideoResponse(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val releaseTime: Long = 0L,
    val durationSeconds: Int = 0,
    val metadata: Map<String, String> = emptyMap(),
)
