package app.brightcove.model

/**
 * A video of the playback API, with its texts in the chosen locale and its custom fields
 * (asset type, series and season ids, images…) as text, and the addresses of its [sources].
 */
data class BCOVVideo(
    val id: String,
    val name: String,
    val description: String,
    val longDescription: String,
    val duration: Long,
    val offlineEnabled: Boolean,
    val publishedAt: String,
    val updatedAt: String,
    val referenceId: String,
    val customFields: Map<String, String>,
    val sources: List<String> = emptyList(),
)
