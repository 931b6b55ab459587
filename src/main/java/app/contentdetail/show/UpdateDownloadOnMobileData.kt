/*
 * Turns off the Wi-Fi-only download setting, then hides the mobile-data dialog.
 */
package app.contentdetail.show

import kotlinx.coroutines.flow.update

suspend fun ShowDetailsViewModel.updateDownloadOnMobileData() {
    userCredentialsRepository.updateDownloadOnlyOnWifi(false)
    _uiState.update { it.copy(isDownloadOverMobileDataDialogVisible = false) }
}
