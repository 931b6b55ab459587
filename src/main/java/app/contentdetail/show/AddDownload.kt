package app.contentdetail.show

import app.auth.CredentialsRepositoryImpl
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.util.ConnectionState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

suspend fun ShowDetailsViewModel.addDownload(episode: Episode, show: Show) {
    // An episode without media is neither queued nor prompts the dialog.
    if (episode.media.isEmpty()) return
    addDownloadUseCase(show)
    // The cast throws unless userCredentialsRepository is a CredentialsRepositoryImpl.
    val credentialsRepository = userCredentialsRepository as CredentialsRepositoryImpl
    val prefs = credentialsRepository.observeCredentials().first()
    when {
        // connection type 2 asks before downloading over mobile data
        prefs.downloadOnlyOnWifi && connectivityManager.currentState() is ConnectionState.Available && (connectivityManager.currentState() as ConnectionState.Available).type == 2 -> {
            _uiState.update { it.copy(isDownloadOverMobileDataDialogVisible = true) }
        }
    }
}
