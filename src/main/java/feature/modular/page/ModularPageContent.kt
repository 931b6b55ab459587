package feature.modular.page

import analytics.AnalyticsTracker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.landing.HomeScreen
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

@Composable
fun ModularPageContent(
    backStackEntry: NavBackStackEntry,
    onAssetClick: (Asset) -> Unit,
    onAssetFocus: (Asset) -> Unit,
    onPlayClick: () -> Unit,
    onContainerClick: (Container) -> Unit,
    showTitle: Boolean,
    onSeeAll: () -> Unit,
    onHeaderClick: () -> Unit,
    authState: State<AuthState>,
    onRefresh: () -> Unit,
    showBanner: Boolean,
    page: Page
) {
    // Not keyed on page, so a new page argument reaches pageState only through the entitlement
    // effect below.
    val pageState = remember { mutableStateOf(page) }

    HomeScreen.showHome(
        page = pageState.value,
        onAssetClick = onAssetClick,
        onAssetFocus = onAssetFocus,
        onPlayClick = onPlayClick,
        onContainerClick = onContainerClick,
        showTitle = showTitle,
        onSeeAll = onSeeAll,
        onHeaderClick = onHeaderClick,
        authState = authState,
        onRefresh = onRefresh,
        showBanner = showBanner
    )

    // This call sits in the composable body, so it runs on every recomposition, not once per
    // screen.
    AnalyticsTracker.trackScreenView(page.title, "page")

    // A login change or a new page restarts the check. The check reads authState itself, so it
    // sees the current value.
    LaunchedEffect(authState.value, page) {
        EntitlementCheckCoroutine(authState, page, pageState).run()
    }

}
