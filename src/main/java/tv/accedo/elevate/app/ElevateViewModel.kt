package tv.accedo.elevate.app

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.availability.AvailabilityState
import app.di.ActiveSubscriptionsLoader
import app.di.AppStateFromConfig
import app.di.ApplicationState
import app.di.LogAppLaunchCoroutine
import app.di.LogMainScreenCoroutine
import app.di.LogoutCoroutine
import app.di.NoOpStateReducer
import app.di.OnSubscriptionFetched
import app.di.initialize
import app.di.observeAuthState
import app.di.observePreferences
import app.di.observeTokenState
import app.di.observeToggles
import app.menu.MenuItemMapper
import app.profile.LogoutState
import app.session.SignInStateCleaner
import auth.AuthRepository
import connection.ConnectionStateProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import login.TokenStateBusImpl
import player.PlayerState
import provider.DataSourceProviderImpl
import session.UserSessionManager
import strings.StringPreferences
import tracking.TrackingPolicy
import tv.accedo.elevate.app.autorefresh.ApplicationObserverImpl
import tv.accedo.elevate.data.local.datasource.LocalAnalyticsDataSourceHelperImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.OsnActivationState
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import app.datastore.datasource.PreferencesDataSourceImpl
import usecase.impl.ActivateAccountImpl
import usecase.impl.ApplicationConfigProvider
import usecase.impl.CheckGeoLockImpl
import usecase.impl.CreateUserMuidImpl
import usecase.impl.DownloadQueueUseCase
import usecase.impl.GetActiveSubscriptionImpl
import usecase.impl.LogoutUserImpl
import usecase.impl.PreferencesAccessor
import usecase.impl.SessionPreferenceRepository
import usecase.impl.WatchProgressUseCase

/**
 * The application's view model: loads the application status and the configuration into
 * [uiState] (status, theme, localization, menus), keeps the session, subscriptions, tokens and
 * preferences observed, and serves the activity's content: the OSN activation dialog, the
 * navigation after sign-in, logout, and the media the cast path plays.
 */
@HiltViewModel
class ElevateViewModel(
    val dispatcher: CoroutineDispatcher,
    val applicationObserver: ApplicationObserverImpl,
    val dataSource: DataSourceProviderImpl,
    val connectivityObserver: ConnectionStateProvider,
    val downloadProvider: DownloadQueueUseCase,
    private val statusReader: PreferencesAccessor,
    private val configReader: PreferencesAccessor,
    val checkGeoLock: CheckGeoLockImpl,
    val contentRepository: SessionPreferenceRepository,
    val networkStatus: SignInStateCleaner,
    private val menuItemMapper: MenuItemMapper,
    val trackingPolicy: TrackingPolicy,
    val watchProgressUseCase: WatchProgressUseCase,
    val stringPreferences: StringPreferences,
    val createUserMuidUseCase: CreateUserMuidImpl,
    val userSessionManager: UserSessionManager,
    val preferencesRepository: PreferencesDataSourceImpl,
    val getActiveSubscription: GetActiveSubscriptionImpl,
    val userAuthDataSource: LocalUserAuthDataSourceImpl,
    val localAnalyticsDataSourceHelper: LocalAnalyticsDataSourceHelperImpl,
    val applicationConfigProvider: ApplicationConfigProvider,
    val logoutUseCase: LogoutUserImpl,
    val activateAccount: ActivateAccountImpl,
    val connectivityMonitor: ConnectionStateProvider,
    val sessionHelper: AuthRepository,
    val tokenStateBus: TokenStateBusImpl,
) : ViewModel() {

    val _uiState = MutableStateFlow(ApplicationState.DEFAULT)
    val uiState: StateFlow<ApplicationState> = _uiState.asStateFlow()

    /** The configuration last loaded; empty until the first load. */
    var configuration: ApplicationConfiguration = ApplicationConfiguration.EMPTY
        private set

    val authState: StateFlow<AuthState> = sessionHelper.authStateFlow

    val _loading = MutableStateFlow(false)

    val _onSubscriptionFetched = MutableSharedFlow<OnSubscriptionFetched>()

    val logoutState = MutableStateFlow(LogoutState())

    /** Set by the status check when this build is older than the one the CMS requires. */
    val updateAvailable = mutableStateOf(false)

    private val _osnActivationState = MutableStateFlow(OsnActivationState())
    val osnActivationState: StateFlow<OsnActivationState> = _osnActivationState.asStateFlow()

    /** The result of each OSN activation: true when the account was activated. */
    private val _osnActivationEffects = MutableSharedFlow<Boolean>()
    val osnActivationEffects: SharedFlow<Boolean> = _osnActivationEffects.asSharedFlow()

    /** Asks the content to run the sign-in flow (AuthNavigator) towards a destination. */
    private val _navigationEffects = MutableSharedFlow<String?>()
    val navigationEffects: SharedFlow<String?> = _navigationEffects.asSharedFlow()

    /** The signed-in user's phone number, empty when there is none. */
    val profileState: StateFlow<String> = MutableStateFlow(userAuthDataSource.userCredentials.phoneNumber).also { state ->
        viewModelScope.launch { userAuthDataSource.userCredentialsFlow.collect { state.value = it.phoneNumber } }
    }

    /** A message the content shows once (the OSN activation error), null when none is pending. */
    val messageState = MutableStateFlow<String?>(null)

    /** The media the cast path loads, and the one waiting for the cast session. */
    var media: Media? = null
    var pendingMedia: Media?
        get() = media
        set(value) { media = value }

    /** The cast path's playback failure, null until one happens. */
    private val _playerState = MutableStateFlow<PlayerState?>(null)
    val playerState: StateFlow<PlayerState?> = _playerState.asStateFlow()

    val phoneNumber: String
        @JvmName("currentPhoneNumber") get() = profileState.value

    init {
        // The middleware calls of initialize() need the configuration's address: it is loaded first.
        viewModelScope.launch(dispatcher) { loadConfiguration(); initialize() }
        viewModelScope.launch { observeAuthState() }
        viewModelScope.launch { observeTokenState(tokenStateBus) }
        viewModelScope.launch { observePreferences() }
        viewModelScope.launch { observeToggles() }
    }

    fun updateUiState(reducer: (ApplicationState) -> ApplicationState) = _uiState.update(reducer)

    /**
     * Reads the application status and the configuration from the CMS and applies both; a failed
     * read sets the ERROR status, which the content shows as the init-error screen.
     */
    suspend fun loadConfiguration() {
        val status = Ref.ObjectRef<ApplicationStatus>()
        try {
            status.element = statusReader.readFlow() as ApplicationStatus
            configuration = configReader.readFlow() as ApplicationConfiguration
        } catch (e: Exception) {
            e.printStackTrace()
            updateUiState { it.copy(applicationStatus = ApplicationStatus.ERROR) }
            return
        }
        val menus = ArrayList(configuration.menu.map(menuItemMapper))
        val starting = menus.firstOrNull { it.page.id == configuration.entitledMenuPageId } ?: menus.firstOrNull()
        if (starting == null) {
            updateUiState { it.copy(applicationStatus = ApplicationStatus.ERROR) }
            return
        }
        val defaults = ApplicationState.DEFAULT
        updateUiState(
            AppStateFromConfig(
                status, configuration, starting, ArrayList(configuration.routes), menus,
                defaults.searchEnabled, defaults.recommendationsEnabled, defaults.minRequiredVersionAndroid,
                configuration.storeUrlAndroid, defaults.sideLoadDialogDismissible, defaults.blockVPNConnection,
                defaults.vpnErrorBarDisableAfter
            )
        )
    }

    /**
     * The auto-refresh, on coming back after the configuration's timeout: the configuration and the
     * home page load again, as on a retry (the splash shows meanwhile).
     */
    fun refreshConfiguration() = reloadConfigurationAsync()

    fun fetchApplicationConfig() {
        viewModelScope.launch(dispatcher) { loadConfiguration() }
    }

    /** Retry of the init-error screen: back to NO_OP (splash), then load again. */
    fun reloadConfigurationAsync() {
        updateUiState(NoOpStateReducer)
        fetchApplicationConfig()
    }

    suspend fun logAppLaunch() = LogAppLaunchCoroutine(this).run()

    fun onMainScreenStarted() {
        viewModelScope.launch { LogMainScreenCoroutine(this@ElevateViewModel).run() }
    }

    suspend fun fetchActiveSubscriptions() = ActiveSubscriptionsLoader(this).load()

    suspend fun getActiveSubscriptionUseCase() = getActiveSubscription.getActiveSubscription()

    fun logout() {
        viewModelScope.launch { LogoutCoroutine(this@ElevateViewModel).run() }
    }

    fun isNetworkConnected(): Boolean = connectivityMonitor.currentState is AvailabilityState.Available

    fun getPhoneNumber(): String = phoneNumber

    /** Subscriptions are offered when the configuration has a plans screen with plans. */
    fun isSubscriptionEnabled(): Boolean = configuration.androidSubscriptionPlansScreen.subscriptionOptions != null

    fun isSubscriptionFlowEnabled(): Boolean = isSubscriptionEnabled()

    /** The OSN provider was tapped: signed-in users get the activation dialog, others sign in first. */
    fun handleOsnClick() {
        if (authState.value.isLoggedIn()) {
            _osnActivationState.update { it.copy(showOsnContentDialog = true, isActivationError = false) }
        } else {
            viewModelScope.launch { _navigationEffects.emit(null) }
        }
    }

    fun dismissOsnDialog() = _osnActivationState.update { it.copy(showOsnContentDialog = false) }

    /** Activates the OSN account; the dialog closes on success and shows the error otherwise. */
    fun activateOsnAccount() {
        viewModelScope.launch {
            val activated = activateAccount.activate().getOrDefault(false)
            _osnActivationState.update { it.copy(showOsnContentDialog = !activated, isActivationError = !activated) }
            _osnActivationEffects.emit(activated)
        }
    }

    fun setState(state: PlayerState?) = _playerState.update { state }
}
