package app.di

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.observePreferences() {
    // distinctUntilChanged drops preferences equal to the previous ones, so identical emissions
    // don't repeat the state update or the provider call.
    preferencesRepository.preferences
        .distinctUntilChanged()
        .collect { preferences ->
            // Update UI state with locale code
            _uiState.update { it.copy(localeCode = preferences.localeCode) }

            // Pass the Wi-Fi only download setting on to the download provider
            downloadProvider.updateWifiOnlySettingFromPreferences(preferences.downloadOnlyOnWifi)
        }
}
