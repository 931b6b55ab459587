package tv.accedo.elevate.domain.model.download

import kotlinx.serialization.Serializable

/**
 * Where an asset's download stands.
 */
@Serializable
enum class DownloadState {
    Idle,
    Queued,
    Downloading,
    Paused,
    Completed,
    Failed,
    Expired
}
