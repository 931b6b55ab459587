/*
 * Combines the configured locales with the stored preferences into a profile state, and hands the
 * Wi-Fi toggle and logout to helper objects built with this view model, which can reach its
 * internal fields. The result flow keeps ProfileState.Default until it is first collected, because
 * it is shared lazily.
 */
package tv.accedo.elevate.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import content.ContentRepository
import app.control.ControlRepositoryImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.profile.LogoutState
import app.profile.ProfileDataCombiner
import app.profile.ProfileRefresh
import app.profile.ProfileToggle
import app.profile.ProfileState
import repository.PreferencesRepository
import session.LogoutUseCase
import usecase.impl.ApplicationConfigProvider
import usecase.impl.LogoutUserImpl

class ProfileViewModel(
    repository: ContentRepository,
    configProvider: ApplicationConfigProvider,
    logout: LogoutUserImpl
) : ViewModel() {

    /**
     * Same object as the constructor's ContentRepository, held as a PreferencesRepository.
     */
    internal val repository: PreferencesRepository = repository

    internal val logout: LogoutUseCase = logout

    internal val mutableUiState = MutableStateFlow(LogoutState(false, false, false))
    val uiState = mutableUiState.asStateFlow()

    val result: StateFlow<ProfileState>

    init {
        // The cast throws ClassCastException during construction if the provider's repository is
        // not a ControlRepositoryImpl; combine emits only once both the locales and the
        // preferences have emitted.
        result = combine(
            (configProvider.repository as ControlRepositoryImpl).configuration.map { it.locales },
            repository.preferences,
        ) { localesList, preferences ->
            ProfileDataCombiner(localesList, preferences).combine()
        }.stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            ProfileState.Default
        )

    }

    /** Saves whether downloads wait for Wi-Fi. */
    fun setDownloadOnlyOnWifi(downloadOnlyOnWifi: Boolean) = ProfileToggle(this)(downloadOnlyOnWifi)

    /** Logs out; uiState reports the outcome. */
    fun logout() = ProfileRefresh(this)()
}
