package tv.accedo.elevate.app

import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.connectivity.VpnDetectorImpl
import app.di.ApplicationState
import app.di.changeLanguage
import app.di.updateBookmark
import app.navigation.MainDestinationBuilder
import app.navigation.AuthNavigator
import app.status.ApplicationStatusRoute
import app.theme.ElevateLocals.LocalElevateColorPalette
import dialog.OsnContentDialog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ElevateActivity.Companion.playMedia
import tv.accedo.elevate.domain.model.OsnActivationState
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.app1001.android.R
import update.UpdateDialog

/**
 * The activity's outer navigation: "splash" while the status and configuration load,
 * "init-error?status={applicationStatus}" for a status that stops the app (its action reloads the
 * configuration), and "main", the main screen with its bottom bar. [onAppStateChanged] moves
 * between them. Over them: the OSN activation dialog, the update dialog and the pending message.
 */
@Composable
fun ElevateContent(
    activity: ElevateActivity,
    uiState: State<ApplicationState>,
    navController: NavHostController,
    pendingIntent: State<Intent?>,
    isAppReady: MutableState<Boolean>,
    isIntentHandled: MutableState<Boolean>,
    profileState: State<String>,
    messageState: State<String?>,
) {
    val viewModel = activity.viewModel
    NavHost(navController = navController, startDestination = "splash") {
        composable("splash") { SplashContent() }
        composable(
            "init-error?status={applicationStatus}",
            arguments = listOf(navArgument("applicationStatus") {
                type = NavType.StringType
                defaultValue = ApplicationStatus.ERROR.name
            }),
        ) { entry ->
            // Retry and continue load the configuration again; the token error's action signs out
            // first.
            ApplicationStatusRoute(viewModel.uiState) { status ->
                if (status == ApplicationStatus.FIREBASE_TOKEN_ERROR) viewModel.logout()
                viewModel.reloadConfigurationAsync()
            }(entry)
        }
        MainDestinationBuilder(
            uiState = viewModel.uiState,
            viewModel = viewModel,
            connectivityManager = viewModel.connectivityMonitor,
            vpnDetector = VpnDetectorImpl(activity.getSystemService(ConnectivityManager::class.java)!!),
            castDelegate = activity.castDelegate.value,
            intentState = pendingIntent,
            authStateFlow = viewModel.authState,
            castErrorFlow = viewModel.playerState,
            updateCastErrorFlow = viewModel::setState,
            openPlayer = { activity.playMedia(it) },
            onNewLanguageSet = { code -> viewModel.viewModelScope.launch { viewModel.changeLanguage(code) } },
            onRetryAppInit = viewModel::reloadConfigurationAsync,
            updateBookmark = { position: Long, duration: Long -> viewModel.viewModelScope.launch { viewModel.updateBookmark(position, duration) } },
            onLaunchCastExpandedView = { intent -> activity.startActivity(intent) },
            isSubscribed = viewModel.preferencesRepository::isUserSubscribed,
        )(this)
    }
    // Collected as state, so the dialog shows and closes as the activation state changes.
    val osnState = viewModel.osnActivationState.collectAsStateWithLifecycle()
    OsnContentDialog(
        osnState.value.showOsnContentDialog,
        OsnDialogDismissAction(viewModel),
        ActivateOsnClickedHandler(viewModel)
    )
    if (activity.viewModel.updateAvailable.value) {
        UpdateDialog()
    }
    val context = LocalContext.current
    LaunchedEffect(messageState.value) {
        messageState.value?.let {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            viewModel.messageState.value = null
        }
    }
}

/** The splash screen that Compose draws after the platform splash: the logo on the background. */
@Composable
fun SplashContent() {
    Box(
        Modifier.fillMaxSize().background(LocalElevateColorPalette.current.background),
        contentAlignment = Alignment.Center
    ) {
        Image(painterResource(R.drawable.icon_1001), contentDescription = null)
    }
}

/**
 * Runs on each application-state change: marks the app ready once the first status is known, and
 * routes by status through ApplicationStatusHandler (splash / init-error / main). The launch
 * intent's deep link is handled once, when the main screen is reached.
 */
suspend fun onAppStateChanged(
    navController: NavHostController,
    activity: ElevateActivity,
    isAppReady: MutableState<Boolean>,
    uiState: State<ApplicationState>,
    isIntentHandled: MutableState<Boolean>,
) {
    val status = uiState.value.applicationStatus
    if (status != ApplicationStatus.NO_OP) {
        isAppReady.value = true
    }
    ApplicationStatusHandler(navController, activity, isAppReady, uiState, activity.viewModel.updateAvailable).checkStatus()
    val intent = activity.pendingIntent.value
    if (status == ApplicationStatus.ACTIVE && !isIntentHandled.value && intent?.data != null) {
        isIntentHandled.value = true
        navController.handleDeepLink(intent)
    }
}

/** Shows the activation error as a message when an OSN activation fails. */
fun onOsnActivationStatusChanged(activity: ElevateActivity, osnState: State<OsnActivationState>) {
    if (osnState.value.isActivationError) {
        activity.viewModel.messageState.value = activity.getString(R.string.osn_activation_error)
    }
}

/** After a successful OSN activation the configuration is loaded again for the activated account. */
class ActivationStateObserver(private val activity: ElevateActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.viewModel.fetchApplicationConfig()
        }
    }
}

/** Runs the sign-in flow towards the destination each navigation effect names. */
class AuthStateCollectionCoroutine(
    private val activity: ElevateActivity,
    private val navigator: MutableState<AuthNavigator>,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val viewModel = activity.viewModel
        navigator.value.navigateAfterAuth(
            viewModel.authState.value,
            viewModel.isSubscriptionFlowEnabled(),
            viewModel.phoneNumber.isNotEmpty(),
            viewModel.isNetworkConnected(),
            value
        )
    }
}

class OsnDialogDismissAction(private val viewModel: ElevateViewModel) : () -> Unit {
    override fun invoke() = viewModel.dismissOsnDialog()
}

class ActivateOsnClickedHandler(private val viewModel: ElevateViewModel) : () -> Unit {
    override fun invoke() = viewModel.activateOsnAccount()
}
