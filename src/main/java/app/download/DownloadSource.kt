package app.download

import app.auth.DownloadRepository
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.download.DownloadItem

/**
 * A download engine: the [DownloadRepository] operations plus the state of every download, keyed
 * by content id.
 */
interface DownloadSource : DownloadRepository {
    val stateFlow: StateFlow<Map<String, DownloadItem>>
}
