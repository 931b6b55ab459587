/*
 * Requests a download for an episode of a show. When the user allows downloads only on Wi-Fi and
 * the device is on a cellular connection, it also sets the UI state to show the mobile-data
 * dialog.
 */
package app.contentdetail.show

import app.availability.AvailabilityState
import app.availability.AvailabilityType
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Show
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

suspend fun ShowDetailsViewModel.addDownload(episode: Episode, show: Show) {
    // An episode with no media is skipped: no download is requested and no dialog appears.
    if (episode.media.isEmpty()) return
    addDownloadUseCase(episode, show)
    // The use case has already run when this reads one value from the preference flow.
    val downloadOnlyOnWifi = userCredentialsRepository.downloadOnlyOnWifiFlow.first()
    when {
        // a cellular connection asks before downloading over mobile data
        downloadOnlyOnWifi && connectivityManager.currentState is AvailabilityState.Available && (connectivityManager.currentState as AvailabilityState.Available).type == AvailabilityType.CELLULAR -> {
            _uiState.update { it.copy(isDownloadOverMobileDataDialogVisible = true) }
        }
    }
}
