/*
 * Builds the app's main Compose screen: a scaffold holding a navigation host, a bottom bar with a
 * Cast mini controller above it, a centred subscribe button, connectivity and VPN banners, and
 * Cast error dialogs. An `AppNavigator` wraps the scaffold state, bottom-sheet navigator and nav
 * controller, and is passed to the graph, the bottom bar, deep-link handling and the subscribe
 * action. The bar's entries are computed from the menu items and the auth state, and the current
 * route picks the selected slot. Effects on the Cast state track the casting media and save a
 * bookmark when a session ends.
 */
package app.ui.main

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FabPosition
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.compose.material.BottomNavigation
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import kotlinx.coroutines.flow.StateFlow
import app.navigation.AppNavigator
import app.strings.localizedString
import app.cast.MiniControllerView
import app.compose.row.Scaffold as ElevateScaffold
import app.availability.AvailabilityState
import app.connectivity.VpnDetector
import app.di.setSystemBarColors
import app.ui.dialog.showAlertDialog
import connection.ConnectionStateProvider
import app.menu.ContentItem
import snackbar.SnackbarManager
import app.menu.MoreMenuItem
import tv.accedo.elevate.domain.model.cms.SubNavigationRoute
import player.PlayerState
import app.theme.ElevateLocals
import app.ui.status.ConnectivityStatus
import app.ui.status.VpnStatus
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries
import tv.accedo.vdk.chromecast.CastDelegate
import tv.accedo.vdk.chromecast.ConnectionState as CastConnectionState
import tv.accedo.vdk.chromecast.MediaInfoState
import tv.accedo.vdk.chromecast.PlayerState as CastPlayerState
import tv.app1001.android.R

/**
 * Collects the auth, connectivity, VPN, Cast and Cast-error flows as Compose state, so any
 * emission recomposes the screen. The bar contents, the selected index and the navigator are
 * remembered and rebuilt only when their keys change.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun MainScreen(

    viewModel: ElevateViewModel,

    connectivityManager: ConnectionStateProvider,

    vpnDetector: VpnDetector,

    applicationStatus: ApplicationStatus,
    showVpnStatus: Boolean,
    vpnDuration: Long,
    startingDestination: ContentItem,
    navigationMenuItems: List<ContentItem>,
    subNavigationItems: List<SubNavigationRoute>,
    castDelegate: CastDelegate,
    intentState: State<Intent?>,
    authStateFlow: StateFlow<AuthState>,
    castErrorFlow: StateFlow<PlayerState?>,
    updateCastErrorFlow: (PlayerState?) -> Unit,
    openPlayer: (Media) -> Unit,
    onNewLanguageSet: (String) -> Unit,
    onRetryAppInit: () -> Unit,
    updateBookmark: (Long, Long) -> Unit,
    onLaunchCastExpandedView: (Intent) -> Unit,
    autoPlay: Boolean,
    showSettings: Boolean,
    localeCode: String,
    specialPagesEntries: SpecialPagesEntries,
    isSubscribed: () -> Boolean
) {
    // Runs on every composition, before the early return below, so the system bar colours follow
    // the palette even when there is no menu.
    val elevateColorPalette = ElevateLocals.LocalElevateColorPalette.current
    setSystemBarColors(navigationBarColor = elevateColorPalette.navigationBarBackground)

    // Keyed on `Unit`, so it runs once each time the screen enters composition, not on
    // recompositions.
    LaunchedEffect(Unit) {
        viewModel.onMainScreenStarted()
    }

    // With no menu items, nothing else is composed: no scaffold, no navigation and no Cast
    // effects.
    if (navigationMenuItems.isEmpty()) return

    val scaffoldState = rememberScaffoldState()
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    val navController = rememberNavController()
    val menuRoutes = SnackbarManager
    // Reading the configuration keeps the resources below in step with configuration changes
    LocalConfiguration.current
    val resources = LocalContext.current.resources

    val scope = rememberCoroutineScope()

    // The same navigator instance is kept across recompositions, and a new one is built if any key
    // changes, including a new `resources` object after a configuration change.
    val elevateAppNavigator = remember(
        scaffoldState,
        bottomSheetNavigator,
        navController,
        menuRoutes,
        resources,
        scope
    ) {
        AppNavigator(
            scaffoldState,
            bottomSheetNavigator,
            navController,
            menuRoutes,
            resources,
            scope
        )
    }

    val castState by castDelegate.mediaStateFlow.collectAsState()

    // Observe connectivity and VPN states
    val connectionState by connectivityManager.connectionState.collectAsState(connectivityManager.currentState)
    // Until the detector first emits, `initialState()` is the value used.
    val isVpnDetected by vpnDetector.state().collectAsState(vpnDetector.initialState())

    // Kept as a `State` rather than a delegated value, because the bar calculation below and the
    // nav graph read `.value` themselves.
    val authState = authStateFlow.collectAsState()
    val castError by castErrorFlow.collectAsState()

    var castMedia by remember {
        mutableStateOf(MediaInfoState.EMPTY)
    }
    // The More entry's label, as the bar shows it, for the More page's row.
    val moreLabel = localizedString(R.string.more)

    // Recomputed when the auth state or the menu list changes. Items flagged logged-in-only show
    // only when logged in, guest-only items only when logged out, and unflagged items always show.
    val showBottomMenuBar = remember(
        key1 = authState.value,
        key2 = navigationMenuItems,
        calculation = {
            derivedStateOf {
                // keep the items that match the current login state
                val visibleItems = navigationMenuItems.filter { item ->
                    item.loggedInOnly && authState.value.isLoggedIn() ||
                            item.guestOnly && !authState.value.isLoggedIn() ||
                            !item.loggedInOnly && !item.guestOnly
                }.let { items ->
                    if (items.size > 5) {
                        // With more than five items, More goes into slot 4. For example, seven
                        // items become eight: items 0 to 3, then More, then the other three.
                        items.toMutableList().apply { add(4, MoreMenuItem.copy(label = moreLabel)) }
                    } else {
                        items
                    }
                }
                // the first item takes over the starting destination when it is not in the bar
                if (!visibleItems.contains(startingDestination)) {
                    // The first slot keeps its own label but takes the starting destination's page
                    // id and route. An empty list stays empty.
                    visibleItems.mapIndexed { index, item ->
                        if (index == 0) {
                            item.copy(
                                page = item.page.copy(id = startingDestination.page.id),
                                route = startingDestination.route
                            )
                        } else {
                            item
                        }
                    }
                } else {
                    visibleItems
                }
            }
        })

    // If there is no back-stack entry yet, the first bar route stands in. If the bar is also
    // empty, the fallback is "noop".
    val backStackEntry by elevateAppNavigator.navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
        ?: showBottomMenuBar.value.firstOrNull()?.route
        ?: "noop"
    // The structural equality policy means readers recompose only when the index value actually
    // changes, not on every back-stack change.
    val selectedMenuIndex by remember(backStackEntry, showBottomMenuBar) {
        derivedStateOf(structuralEqualityPolicy()) {
            // The match is a substring test, so the current route "home/123" selects the slot
            // whose route is "home". When nothing matches, `indexOfFirst` gives -1, which the
            // check below keeps as -1.
            val index = showBottomMenuBar.value.map { it.route }.indexOfFirst {
                currentRoute.contains(it)
            }
            // only the first five slots of the bar can be selected
            if (index <= 4) index else -1
        }
    }

    // The subscription as this composition reads it, captured by the graph's builder below: NavHost
    // keeps a builder whose captured values stay the same, so the graph is built again when it changes.
    val subscribedNow = isSubscribed()
    ElevateScaffold(
        modifier = Modifier.fillMaxSize().systemBarsPadding(),
        scaffoldState = elevateAppNavigator.scaffoldState,
        bottomBar = {
            if (connectionState is AvailabilityState.Available && applicationStatus == ApplicationStatus.ACTIVE) {
                // The Cast mini controller sits above the navigation bar. Both are hidden while
                // offline or when the application status is not ACTIVE.
                Column {
                    MiniControllerView(
                        modifier = Modifier.fillMaxWidth(),
                        castDelegate = castDelegate,
                        onLaunchCastExpandedView = onLaunchCastExpandedView
                    )
                    BottomNavigationBar(
                        elevateAppNavigator,
                        showBottomMenuBar.value
                    )
                }
            }
        },
        snackbarHost = { SnackbarHost(it) },
        floatingActionButton = {
            if (viewModel.isSubscriptionEnabled() && !isSubscribed() && selectedMenuIndex == 0) {
                // Shown only on the first bar slot, only while subscriptions are enabled and only
                // when the user is not subscribed. `RoundedCornerShape(50)` is a percentage of the
                // size, which gives a pill shape.
                FloatingActionButton(
                    onClick = { openSubscription(authState.value, viewModel, elevateAppNavigator) },
                    modifier = Modifier.size(246.dp, 47.dp),
                    shape = RoundedCornerShape(50),
                    backgroundColor = ElevateLocals.LocalElevateColorPalette.current.accent,
                    content = { SubscribeButtonContent() }
                )
            }
        },
        floatingActionButtonPosition = FabPosition.Center,
        isFloatingActionButtonDocked = false,
    ) { innerPaddingModifier ->
        NavHost(
            navController = elevateAppNavigator.navController,
            startDestination = "navigation_destination",
            modifier = Modifier.padding(innerPaddingModifier)
        ) {
            // `AppNavGraph` returns a builder function, which is applied here to the `NavHost`'s
            // graph builder.
            AppNavGraph(
                startingDestination,
                navigationMenuItems,
                subNavigationItems,
                elevateAppNavigator,
                { subscribedNow },
                viewModel,
                openPlayer,
                autoPlay,
                showSettings,
                onNewLanguageSet,
                onRetryAppInit,
                authState,
                localeCode,
                specialPagesEntries,
                showBottomMenuBar
            )(this)
        }
        // The banner gets a flag that is true only while the connection is available.
        ConnectivityStatus(innerPaddingModifier, connectionState is AvailabilityState.Available)
        // The VPN banner is flagged only when a VPN is detected and `showVpnStatus` allows it.
        VpnStatus(innerPaddingModifier, isVpnDetected && showVpnStatus, vpnDuration)
        // Both buttons of each dialog reset the error flow to null. The next composition then no
        // longer matches either case, and the dialog goes away.
        if (castError == PlayerState.GeoBlocked) {
            showAlertDialog(
                R.string.geoblockContentErrorDescription,
                onDismiss = { updateCastErrorFlow(null) },
                onConfirm = { updateCastErrorFlow(null) }
            )
        } else if (castError == PlayerState.Error) {
            showAlertDialog(
                R.string.videoPlayerContentUnavailable,
                onDismiss = { updateCastErrorFlow(null) },
                onConfirm = { updateCastErrorFlow(null) }
            )
        }
    }

    // Reading `intentState.value` here recomposes the screen when a new intent arrives, so the
    // handler sees it.
    DeeplinkHandler(intentState.value, elevateAppNavigator)

    // A new media info is taken when it is non-empty. An empty one is taken only while the player
    // state is UNKNOWN, so an empty update during known playback keeps the last media.
    LaunchedEffect(castState.playbackInfo.mediaInfo) {
        if (castState.playbackInfo.mediaInfo != MediaInfoState.EMPTY ||
            castState.playbackInfo.playerState == CastPlayerState.UNKNOWN
        ) {
            castMedia = castState.playbackInfo.mediaInfo
        }
    }

    // store the cast progress once the session is gone
    LaunchedEffect(castState.session) {
        // Runs whenever the session changes, including at first composition. A bookmark is written
        // only when no session remains and both progress and duration are positive.
        if (castState.session == null && castState.playbackInfo.progressMs > 0L && castState.playbackInfo.durationMs > 0L) {
            updateBookmark(castState.playbackInfo.progressMs, castState.playbackInfo.durationMs)
        }
    }

    // Re-checked whenever the connection, the session or the player state changes.
    LaunchedEffect(castState.connectionState, castState.session, castState.playbackInfo.playerState) {
        // Fully disconnected, with no session left, clears the tracked media.
        if (castState.connectionState == CastConnectionState.NOT_CONNECTED && castState.session == null) {
            castMedia = MediaInfoState.EMPTY
        } else if (castState.session?.isSuspended == true || castState.session?.isDisconnected == true) {
            // For a suspended or disconnected session, the media is cleared only if some media is
            // tracked and the player was still PLAYING.
            if (castMedia != MediaInfoState.EMPTY && castState.playbackInfo.playerState == CastPlayerState.PLAYING) {
                castMedia = MediaInfoState.EMPTY
            }
        }
    }

}

/**
 * Draws the bottom bar for the computed items. It works out the current route and the selected
 * slot on its own, so it follows navigation without needing the caller's values.
 */
@Composable
fun BottomNavigationBar(
    elevateAppNavigator: AppNavigator,
    showBottomMenuBar: List<ContentItem>
) {
    val localContext = LocalContext.current
    val backStackEntry by elevateAppNavigator.navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
        ?: showBottomMenuBar.firstOrNull()?.route
        ?: "noop"
    val selectedMenuIndex by remember(backStackEntry, showBottomMenuBar) {
        derivedStateOf(structuralEqualityPolicy()) {
            val index = showBottomMenuBar.map { it.route }.indexOfFirst {
                currentRoute.contains(it)
            }
            // Only indexes 0 to 4 count, so routes beyond the fifth slot, including those after
            // More, select nothing.
            if (index <= 4) index else -1
        }
    }
    val isRouteSelected: (String) -> Boolean = { route -> currentRoute.contains(route) }

    // When the current route matches none of the first five slots, for example an unrelated detail
    // page, the whole bar is hidden rather than shown with nothing selected.
    if (selectedMenuIndex != -1) {
        BottomNavigation(
            modifier = Modifier,
            backgroundColor = ElevateLocals.LocalElevateColorPalette.current.navigationBarBackground,
            contentColor = ElevateLocals.LocalElevateColorPalette.current.navigationBarContent
        ) {
            BottomNavItems(
                showBottomMenuBar,
                isRouteSelected,
                elevateAppNavigator,
                localContext
            )
        }
    }
}

/**
 * The main screen's subscribe button: opens the subscription flow for the current user the way an
 * auth change does (sign-in first when logged out, the phone number when it is missing, else the
 * plans).
 */
fun openSubscription(authState: AuthState, viewModel: ElevateViewModel, navigator: AppNavigator) {
    // Any non-empty phone number counts as present. The navigator chooses the destination from
    // these flags and the auth state.
    AppNavigator.applyAuthState(
        navigator = navigator,
        authState = authState,
        hasPhoneNumber = viewModel.phoneNumber.isNotEmpty(),
        subscriptionEnabled = viewModel.isSubscriptionFlowEnabled(),
        networkConnected = viewModel.isNetworkConnected()
    )
}

/** The label of the main screen's subscribe button. */
@Composable
fun SubscribeButtonContent() {
    // Uses the palette's colour for content on the accent background, to match the button's accent
    // fill.
    Text(
        text = localizedString(R.string.subscribe),
        color = ElevateLocals.LocalElevateColorPalette.current.colorOnAccent,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
