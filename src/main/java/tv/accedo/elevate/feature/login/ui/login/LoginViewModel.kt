package tv.accedo.elevate.feature.login.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.CountryDataFlow
import app.login.CountryDataLoadCoroutine
import app.login.LoginState
import session.GetActiveSubscription
import session.LoginUser
import session.LoginUserSocialMedia
import session.UpdateUserMuid
import session.UpdateUserMuidUseCase
import usecase.impl.ApplicationConfigProvider
import usecase.impl.GetActiveSubscriptionImpl
import usecase.impl.LoginUserImpl
import usecase.impl.LoginUserSocialMediaImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import p0.StorefrontConfigRepository
import app.datastore.datasource.PreferencesDataSourceImpl
import data.repository.LocaleRepository

class LoginViewModel(
    authRepository: LoginUserImpl,
    loginRequestUseCase: LoginUserSocialMediaImpl,
    private val sessionManager: ApplicationConfigProvider,
    localeRepository: LocaleRepository,
    validator: UpdateUserMuidUseCase,
    analytics: GetActiveSubscriptionImpl,
    preferencesDataSourceImpl: PreferencesDataSourceImpl,
    storefrontConfigRepository: StorefrontConfigRepository,
) : ViewModel() {
    /**
     * The constructor takes the implementation types but stores them as their interfaces, so the
     * rest of the class sees only the interface calls.
     */
    private val authRepository: LoginUser = authRepository
    private val loginRequestUseCase: LoginUserSocialMedia = loginRequestUseCase
    private val validator: UpdateUserMuid = validator
    private val analytics: GetActiveSubscription = analytics

    private val _uiState = MutableStateFlow(LoginState.DEFAULT)
    val uiStateFlow: StateFlow<LoginState> = _uiState.asStateFlow()

    /**
     * Locale changes are collected for the whole life of the ViewModel. Collection is cancelled
     * together with viewModelScope.
     */
    init {
        CountryDataFlow(localeRepository.localeCodeFlow)
            .onEach(CountryDataLoadCoroutine(this, null))
            .launchIn(viewModelScope)
    }

    /**
     * Both error flags are cleared together so no login error stays on screen. All other state
     * fields are kept.
     */
    fun clearError() {
        _uiState.update { currentState ->
            currentState.copy(
                isError = false,
                isSsoLoginError = false,
            )
        }
    }

    fun setLoading(isLoading: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isLoading = isLoading)
        }
    }

    // Maps the HTTP status found in the error message to a login error code.
    private fun errorCodeOf(e: Throwable): Int = when {
        // 429 is checked first, so a message containing both codes maps to 2.
        e.message?.contains("429") == true -> 2

        e.message?.contains("400") == true -> 1

        else -> 4
    }
}
