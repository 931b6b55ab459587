package app.contentdetail.show

import app.auth.CredentialsRepositoryImpl
import kotlinx.coroutines.flow.update

suspend fun ShowDetailsViewModel.updateDownloadOnMobileData() {
    val credentialsRepository = userCredentialsRepository as CredentialsRepositoryImpl
    // Persisting false keeps later downloads from asking again.
    credentialsRepository.saveDownloadOnlyOnWifi(false)
    _uiState.update { it.copy(isDownloadOverMobileDataDialogVisible = false) }
}
