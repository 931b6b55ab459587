package tv.accedo.elevate.domain.model

import kotlinx.parcelize.Parcelize

/**
 * Playback of a downloaded movie or episode from the local file at [downloadPath].
 */
@Parcelize
data class DownloadMedia(
    override val asset: MediaAsset,
    val downloadPath: String,
    override val watchedPosition: Long = 0L
) : Media()
