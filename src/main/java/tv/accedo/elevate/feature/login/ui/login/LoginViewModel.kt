/*
 * Drives phone-number and social sign-in. It holds LoginState in a StateFlow and reloads country
 * data whenever the locale code flow emits. Each user action is launched as a coroutine in
 * viewModelScope and handed to an app.login helper together with this view model. The injected
 * implementations are stored as internal fields under their interface types, where those helpers
 * can reach them through the view model they receive. Several entry points are aliases that ignore
 * their extra argument and forward to a single action.
 */
package tv.accedo.elevate.feature.login.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.ui.text.input.TextFieldValue
import app.login.CountryCodeChangeAction
import app.login.LoginState
import app.login.OnUsernameTextChange
import app.login.SocialMediaSignInAction
import app.login.countryDataLoadCoroutine
import app.login.loginCoroutine
import app.login.subscriptionCheckCoroutine
import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.launch
import usecase.GetActiveSubscription
import usecase.LoginUser
import usecase.LoginUserSocialMedia
import session.MuidUpdater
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
import auth.AuthRepository
import app.datastore.datasource.PreferencesDataSourceImpl
import provider.DataSourceProviderImpl

class LoginViewModel(
    authRepository: LoginUserImpl,
    loginRequestUseCase: LoginUserSocialMediaImpl,
    internal val sessionManager: ApplicationConfigProvider,
    localeRepository: DataSourceProviderImpl,
    validator: UpdateUserMuidUseCase,
    analytics: GetActiveSubscriptionImpl,
    preferencesDataSourceImpl: PreferencesDataSourceImpl,
    storefrontConfigRepository: AuthRepository,
) : ViewModel() {
    /**
     * The fields narrow the Impl parameters to their interfaces, so code reaching them through
     * this view model sees only the interface members.
     */
    internal val authRepository: LoginUser = authRepository
    internal val loginRequestUseCase: LoginUserSocialMedia = loginRequestUseCase
    /**
     * The parameter named validator is stored as the MUID updater, and the field named analytics
     * holds the subscription getter.
     */
    internal val updateUserMuidUseCase: MuidUpdater = validator
    internal val analytics: GetActiveSubscription = analytics

    /**
     * Internal and mutable so that helpers given this view model can change it; it starts from
     * LoginState.DEFAULT.
     */
    internal val uiState = MutableStateFlow(LoginState.DEFAULT)
    val uiStateFlow: StateFlow<LoginState> = uiState.asStateFlow()

    init {
        // onEach suspends the collector until countryDataLoadCoroutine returns, so loads for
        // successive locale codes run one at a time, in emission order.
        localeRepository.localeCodeFlow
            .onEach { countryDataLoadCoroutine(this, it) }
            .launchIn(viewModelScope)
    }

    /** Sends the typed number and country code for an OTP (sign-in and collect-number screens). */
    fun login() {
        // Each call launches its own coroutine, and nothing here cancels an earlier login that is
        // still running.
        viewModelScope.launch { loginCoroutine(this@LoginViewModel) }
    }

    /**
     * The state argument is ignored; loginCoroutine gets only this view model.
     */
    fun validatePhoneNumber(state: LoginState) = login()

    fun onUsernameTextChange(value: TextFieldValue) {
        // The action is built with this view model and the new text, then invoked with the
        // launched coroutine's scope, which is a child of viewModelScope.
        viewModelScope.launch { OnUsernameTextChange(this@LoginViewModel, value)(this) }
    }

    fun onPhoneNumberChanged(value: TextFieldValue, state: LoginState) = onUsernameTextChange(value)

    fun onCountryCodeChange(code: String) {
        viewModelScope.launch { CountryCodeChangeAction(this@LoginViewModel, code)(this) }
    }

    fun onCountryCodeSelected(code: String) = onCountryCodeChange(code)

    fun onSocialMediaSignIn(credential: AuthCredential) {
        // Unlike the typing and country actions, this action is invoked without a scope argument.
        viewModelScope.launch { SocialMediaSignInAction(this@LoginViewModel, credential)() }
    }

    fun updateIsSsoLoginErrorState(value: Boolean) {
        // update reapplies the copy if another writer changed the state in between, so setting one
        // flag does not drop other fields.
        uiState.update { it.copy(isSsoLoginError = value) }
    }

    fun setErrorVisible(value: Boolean) {
        uiState.update { it.copy(isError = value) }
    }

    /** Lets the collect-number screen move on once, after it has opened the OTP step. */
    fun clearPhoneValidated() {
        uiState.update { it.copy(isPhoneNumberValidated = false) }
    }

    /** Checks the active subscription and runs [onSubscribed] when the check succeeds. */
    suspend fun checkSubscriptionStatus(onSubscribed: () -> Unit) =
        subscriptionCheckCoroutine(this, onSubscribed)

    fun clearError() {
        // Both error flags are reset in one atomic update, and every other field is copied
        // unchanged.
        uiState.update { currentState ->
            currentState.copy(
                isError = false,
                isSsoLoginError = false,
            )
        }
    }

    fun setLoading(isLoading: Boolean) {
        uiState.update { currentState ->
            currentState.copy(isLoading = isLoading)
        }
    }

    // Maps the HTTP status found in the error message to a login error code.
    internal fun errorCodeOf(e: Throwable): Int = when {
        // The checks are substring matches tried in order: "HTTP 429" gives 2, "HTTP 400" gives 1,
        // and a message holding both gives 2. "4001" also gives 1. A null message makes both
        // checks false and gives 4.
        e.message?.contains("429") == true -> 2

        e.message?.contains("400") == true -> 1

        else -> 4
    }
}
