/*
 * Builds the "More" screen in Compose. It shows a titled list of navigation items, an optional
 * copyable user id, a login/logout row and, for logged-in users only, a delete-account link.
 * SettingsScreen reads flags from MoreSettingsViewModel.uiState and turns them into dialog flags
 * held in rememberSaveable state. User actions launch view-model calls in model.viewModelScope,
 * and their results come back through uiState into LaunchedEffect blocks that open dialogs or call
 * onLogoutSuccess. When uiState reports a provider, the screen reruns Google or Facebook sign-in
 * and hands the resulting Firebase credential to model.socialSignIn.
 */
package app.account

import android.app.Activity
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.facebook.CallbackManager
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import app.menu.ContentItem
import app.compose.row.LoadingComposables
import app.di.setSystemBarColors
import app.fonts.painterResourceByName
import app.strings.localizedString
import app.theme.Accent
import app.theme.ColorOnBackground
import app.theme.mutedColor
import app.ui.dialog.showAlertDialog
import app.theme.ElevateTheme
import timber.log.Timber
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.Provider
import tv.app1001.android.R
import userid.CopyableUserId

/**
 * Stateless menu list with the same title and row layout as SettingsScreen, but without account
 * controls or horizontal list padding. A click passes the tapped ContentItem unchanged to
 * onNavItemClick.
 */
@Composable
fun NavMenuList(
    moreNavMenus: () -> List<ContentItem>,
    onNavItemClick: (ContentItem) -> Unit
) {
    Column {
        Spacer(modifier = Modifier.height(36.dp))
        Text(
            text = localizedString(R.string.more),
            modifier = Modifier
                .padding(horizontal = 42.dp)
                .statusBarsPadding(),
            color = ElevateTheme.colors.primary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.displayMedium
        )
        Spacer(modifier = Modifier.height(16.dp))
        Column {
            // The lambda is called each time this Column recomposes, so the rows reflect whatever
            // list it returns at that moment. An empty list leaves only the title.
            moreNavMenus().forEach { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onNavItemClick(item) }
                        .height(52.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // If painterResourceByName returns null, a 35dp Spacer fills the icon slot.
                    // Labels then stay aligned across rows with and without icons.
                    painterResourceByName(item.icon)?.let { painter ->
                        Image(
                            painter = painter,
                            contentDescription = item.label,
                            modifier = Modifier
                                .size(35.dp)
                                .padding(4.dp),
                            contentScale = ContentScale.Fit,
                            colorFilter = ColorFilter.tint(ElevateTheme.colors.primary)
                        )
                    } ?: Spacer(modifier = Modifier.size(35.dp))
                    Spacer(modifier = Modifier.width(7.dp))
                    Text(
                        text = item.label,
                        color = ElevateTheme.colors.textPrimary,
                        fontSize = 18.sp
                    )
                }
            }
        }
    }
}

/**
 * authState is passed in by the caller, not read from model. It alone decides whether the bottom
 * row reads login or logout and whether the delete link appears.
 */
@Composable
fun SettingsScreen(
    model: MoreSettingsViewModel = hiltViewModel(),
    moreNavMenus: List<ContentItem>,
    onNavItemClick: (ContentItem) -> Unit,
    authState: AuthState,
    onLoginClick: () -> Unit,
    onLogoutSuccess: () -> Unit
) {
    // Runs on every recomposition, so the bars are repainted to these colors whenever this screen
    // recomposes.
    setSystemBarColors(
        statusBarColor = Color.Black,
        navigationBarColor = ElevateTheme.colors.surface
    )
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // uiState changes made while the screen is stopped show up on return.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Each dialog has its own flag. rememberSaveable restores them after activity recreation, so
    // an open dialog reappears, for example after rotation.
    var showLogoutDialog by rememberSaveable { mutableStateOf(false) }
    var showDeleteAccountDialog by rememberSaveable { mutableStateOf(false) }
    var showAccountNotExistsDialog by rememberSaveable { mutableStateOf(false) }
    var showAccountNoLongerValidDialog by rememberSaveable { mutableStateOf(false) }
    var showAccountDeletedDialog by rememberSaveable { mutableStateOf(false) }
    var showDeleteAccountErrorDialog by rememberSaveable { mutableStateOf(false) }

    // Registered during composition so the launcher exists before launchGoogleSignIn uses it. Only
    // RESULT_OK is handled, and a result without an ID token is dropped. The token becomes a
    // Firebase credential with a null access token.
    val googleSignInLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val oneTapClient = Identity.getSignInClient(context)
            val signInCredential = oneTapClient.getSignInCredentialFromIntent(result.data)
            val idToken = signInCredential.googleIdToken
            if (idToken != null) {
                val credential = GoogleAuthProvider.getCredential(idToken, null)
                // Launched in viewModelScope rather than the composition scope, so sign-in keeps
                // running if this screen leaves composition first.
                model.viewModelScope.launch { model.socialSignIn(credential) }
            }
        }
    }

    // The delete link is aligned to the bottom of this box, so it sits 80dp above the box's lower
    // edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 80.dp)
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .align(Alignment.TopCenter)
        ) {
            Spacer(modifier = Modifier.height(36.dp))
            Text(
                text = localizedString(R.string.more),
                modifier = Modifier
                    .padding(horizontal = 42.dp)
                    .statusBarsPadding(),
                color = ElevateTheme.colors.primary,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.displayMedium
            )
            Spacer(modifier = Modifier.height(16.dp))
            Column(modifier = Modifier.padding(horizontal = screenHorizontalPadding())) {
                moreNavMenus.forEach { item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onNavItemClick(item) }
                            .height(52.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        painterResourceByName(item.icon)?.let { painter ->
                            Image(
                                painter = painter,
                                contentDescription = item.label,
                                modifier = Modifier
                                    .height(35.dp)
                                    .width(35.dp),
                                contentScale = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(ElevateTheme.colors.primary)
                            )
                        } ?: Spacer(
                            modifier = Modifier
                                .height(35.dp)
                                .width(35.dp)
                        )
                        Spacer(modifier = Modifier.width(7.dp))
                        Text(
                            text = item.label,
                            color = ElevateTheme.colors.textPrimary,
                            fontSize = 18.sp
                        )
                    }
                }

                // The whole user-id block, including its label, is skipped when userId is empty.
                val userId = model.userId
                if (userId.isNotEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 42.dp)
                    ) {
                        // Any positive copyTimer shows the indicator in Accent at full alpha; zero
                        // or below hides it.
                        val copyTimer = model.copyTimer.collectAsState().value
                        Text(
                            text = localizedString(R.string.userId),
                            color = ElevateTheme.colors.textSecondary,
                            fontSize = 18.sp
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        CopyableUserId(
                            userId,
                            copyIndicatorColor(copyTimer),
                            copyIndicatorAlpha(copyTimer),
                            {
                                // The timer is set to 3000 only when it is exactly 0. A click at 0
                                // starts it at 3000, while a click at 1200 leaves 1200 in place
                                // but still restarts the countdown job.
                                val mutableCopyTimer = model.mutableCopyTimer
                                if (mutableCopyTimer.value == 0) {
                                    mutableCopyTimer.value = 3000
                                }
                                // Cancelling the previous job first means only the newest
                                // runCopyTimer job from this handler is left running.
                                model.copyTimerJob?.cancel(null)
                                model.copyTimerJob = model.viewModelScope.launch(model.dispatcher) {
                                    model.runCopyTimer()
                                }
                            }
                        )
                    }
                }

                Spacer(modifier = Modifier.height(64.dp))
                // Logged in opens a confirmation dialog; logged out calls onLoginClick directly,
                // with no dialog.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            if (authState.isLoggedIn()) {
                                showLogoutDialog = true
                            } else {
                                onLoginClick()
                            }
                        }
                        .height(52.dp)
                        .padding(start = 42.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.login_icon),
                        contentDescription = "",
                        modifier = Modifier
                            .height(18.dp)
                            .width(18.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(ElevateTheme.colors.onSurface)
                    )
                    Spacer(modifier = Modifier.width(11.dp))
                    Text(
                        text = localizedString(
                            if (authState.isLoggedIn()) R.string.logout else R.string.login
                        ),
                        color = ElevateTheme.colors.onSurface,
                        fontSize = 18.sp
                    )
                }
            }
        }

        // The link appears only while authState reports a login, so logging out also hides it on
        // the next recomposition.
        if (authState.isLoggedIn()) {
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter)
                    .clickable { showDeleteAccountDialog = true }
            ) {
                Text(
                    text = localizedString(R.string.deleteAccount),
                    modifier = Modifier.padding(12.dp),
                    color = ElevateTheme.colors.error,
                    fontSize = 14.sp
                )
            }
        }
    }

    // Confirming starts logout, deleteMuid and deleteMuidLocally as three separate coroutines, so
    // no order between them is guaranteed. Navigation does not happen here but in the effect keyed
    // on isLogoutSuccess.
    if (showLogoutDialog) {
        showAlertDialog(
            titleResId = R.string.detailedLogoutQuestion,
            messageResId = R.string.cancel,
            buttonResId = R.string.logout,
            onDismiss = { showLogoutDialog = false },
            onConfirm = {
                showLogoutDialog = false
                model.viewModelScope.launch { model.logout() }
                model.viewModelScope.launch { model.deleteMuid() }
                model.viewModelScope.launch { model.deleteMuidLocally() }
            }
        )
    }

    // The outcome arrives later through uiState.accountDeleted or uiState.isErrorDeleteAccount,
    // which the uiState effect turns into dialogs.
    if (showDeleteAccountDialog) {
        showAlertDialog(
            titleResId = R.string.deleteProfileDescription,
            messageResId = R.string.cancel,
            onDismiss = { showDeleteAccountDialog = false },
            onConfirm = {
                showDeleteAccountDialog = false
                model.viewModelScope.launch { model.deleteAccount() }
            }
        )
    }

    // onDismiss does nothing here, so this and the following result dialogs clear their flag only
    // through onConfirm.
    if (showAccountNotExistsDialog) {
        showAlertDialog(
            titleResId = R.string.accountNotExistsErrorDescription,
            onDismiss = {},
            onConfirm = { showAccountNotExistsDialog = false }
        )
    }

    // Confirming calls onLogoutSuccess, the same exit used after a normal logout. The
    // deleted-account and delete-error dialogs below do the same.
    if (showAccountNoLongerValidDialog) {
        showAlertDialog(
            titleResId = R.string.accountNoLongerValid,
            onDismiss = {},
            onConfirm = {
                showAccountNoLongerValidDialog = false
                onLogoutSuccess()
            }
        )
    }

    if (showAccountDeletedDialog) {
        showAlertDialog(
            titleResId = R.string.accountSuccessfullyDeleted,
            onDismiss = {},
            onConfirm = {
                showAccountDeletedDialog = false
                onLogoutSuccess()
            }
        )
    }

    if (showDeleteAccountErrorDialog) {
        showAlertDialog(
            titleResId = R.string.errorDeletingAccount,
            onDismiss = {},
            onConfirm = {
                showDeleteAccountErrorDialog = false
                onLogoutSuccess()
            }
        )
    }

    // Shown purely from uiState.isLoading. It does not touch any dialog flag, so dialogs can be
    // open at the same time.
    if (uiState.isLoading) {
        LoadingComposables.loadingSpinnerContent()
    }

    // Navigates away only when logout succeeded and authState no longer reports a login. The check
    // reruns whenever isLogoutSuccess or authState changes.
    LaunchedEffect(uiState.isLogoutSuccess, authState) {
        if (uiState.isLogoutSuccess && !authState.isLoggedIn()) {
            onLogoutSuccess()
        }
    }

    // Keyed on the whole uiState, so it reruns on any field change and only ever sets flags to
    // true. A flag left true in uiState reopens its dialog on the next unrelated change. Several
    // true flags open several dialogs at once.
    LaunchedEffect(uiState) {
        if (uiState.userIsDeleted) {
            showAccountNotExistsDialog = true
        }
        if (uiState.userIsDeletedOnLogout) {
            showAccountNoLongerValidDialog = true
        }
        if (uiState.isErrorDeleteAccount) {
            showDeleteAccountErrorDialog = true
        }
        if (uiState.accountDeleted) {
            showAccountDeletedDialog = true
        }
    }

    // Re-authenticate with the account's provider when a recent login is required
    LaunchedEffect(uiState.recentLoginRequired) {
        // The body runs on first composition and whenever recentLoginRequired changes. It branches
        // only on uiState.provider, and any other provider does nothing.
        when (uiState.provider) {
            Provider.GOOGLE -> {
                // Launched in the composition scope because launchGoogleSignIn suspends on
                // beginSignIn. Its callback is empty, so an ApiException is only logged.
                scope.launch { launchGoogleSignIn(context, googleSignInLauncher) {} }
            }
            // Requires context to be an ActivityResultRegistryOwner; otherwise the cast below
            // throws. Login runs web-only and asks for the email and public_profile permissions.
            Provider.FACEBOOK -> {
                val onCredential: (AuthCredential) -> Unit = { credential ->
                    model.viewModelScope.launch { model.socialSignIn(credential) }
                }
                // Error updates from FacebookLoginCallback are discarded, so a failed Facebook
                // login shows nothing on this screen.
                val updateSsoLoginErrorState: (Boolean) -> Unit = {}
                // The result of logIn is delivered to the callback registered on this
                // callbackManager, and that callback forwards the credential to socialSignIn.
                val callbackManager = CallbackManager.Factory.create()
                val loginManager = LoginManager.getInstance()
                loginManager.setLoginBehavior(LoginBehavior.WEB_ONLY)
                loginManager.logIn(
                    context as ActivityResultRegistryOwner,
                    callbackManager,
                    listOf("email", "public_profile")
                )
                loginManager.registerCallback(
                    callbackManager,
                    FacebookLoginCallback(onCredential, updateSsoLoginErrorState)
                )
            }
            else -> {}
        }
    }
}

/**
 * Any positive value gives full alpha, for example 3000 gives 1.0f; 0 or any negative value gives
 * 0.0f.
 */
fun copyIndicatorAlpha(copyTimer: Int): Float = if (copyTimer <= 0) 0.0f else 1.0f

/**
 * Follows the same threshold as copyIndicatorAlpha, so color and visibility switch together:
 * Accent above 0, a muted on-background color at 0 or below.
 */
fun copyIndicatorColor(copyTimer: Int): Color = if (copyTimer <= 0) mutedColor(ColorOnBackground) else Accent

/**
 * Both branches return 0.dp, so every screen width gets 0.dp of extra padding. It reads
 * LocalConfiguration, so it runs only inside composition.
 */
@Composable
fun screenHorizontalPadding(): Dp {
    val screenWidth = LocalConfiguration.current.screenWidthDp
    return if (screenWidth >= 0) 0.dp else 0.dp
}

/**
 * Builds a one-tap request for a Google ID token for the default_web_client_id server client.
 * Accounts are not limited to ones already authorized. After beginSignIn completes, the returned
 * pending intent is launched through launcher, whose handler in SettingsScreen extracts the token.
 */
suspend fun launchGoogleSignIn(
    context: Context,
    launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    callback: () -> Unit
) {
    val webClientId = context.getString(R.string.default_web_client_id)
    val oneTapClient = Identity.getSignInClient(context)
    val signInRequest = BeginSignInRequest.builder()
        .setGoogleIdTokenRequestOptions(
            BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true)
                .setServerClientId(webClientId)
                .setFilterByAuthorizedAccounts(false)
                .build()
        )
        .build()
    try {
        val result = oneTapClient.beginSignIn(signInRequest).await()
        val intentSender = result.pendingIntent.intentSender
        launcher.launch(IntentSenderRequest.Builder(intentSender).build())
    } catch (e: Exception) {
        // Rethrown so cancelling the caller's coroutine still stops it instead of being logged as
        // a sign-in error.
        if (e is CancellationException) throw e
        // The tag applies to the next log call on this thread, so tag and error must stay together
        // in this order.
        Timber.tag("signInWithGoogle")
        Timber.e(e)
        // callback runs only for ApiException; any other failure is logged and nothing more.
        if (e is ApiException) {
            callback()
        }
    }
}
