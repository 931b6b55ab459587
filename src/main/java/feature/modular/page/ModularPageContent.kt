package feature.modular.page

import app.analytics.Analytics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.landing.showHome
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

@Composable
fun ModularPageContent(
    backStackEntry: NavBackStackEntry,
    onItemClick: (Asset) -> Unit,
    onItemPlay: (Asset) -> Unit,
    onRetry: () -> Unit,
    onSeeAll: (Container) -> Unit,
    showSearch: Boolean,
    onSearchClick: () -> Unit,
    onOpenLoginClick: () -> Unit,
    authState: State<AuthState>,
    onSubscribeClick: () -> Unit,
    showSubscribe: Boolean,
    page: Page
) {
    // Keyed on page, so a new page argument resets pageState; the entitlement effect below may
    // update it further.
    val pageState = remember(page) { mutableStateOf(page) }

    showHome(
        page = pageState.value,
        onItemClick = onItemClick,
        onItemPlay = onItemPlay,
        onRetry = onRetry,
        onSeeAll = onSeeAll,
        showSearch = showSearch,
        onSearchClick = onSearchClick,
        onOpenLoginClick = onOpenLoginClick,
        authState = authState,
        onSubscribeClick = onSubscribeClick,
        showSubscribe = showSubscribe
    )

    // This call runs in an effect keyed on page, so it runs once per page, not on every
    // recomposition.
    LaunchedEffect(page) {
        Analytics.trackScreenView(page.title, "page")
    }

    // A login change or a new page restarts the check. The check reads authState itself, so it
    // sees the current value.
    LaunchedEffect(authState.value, page) {
        EntitlementCheckCoroutine(authState, page, pageState).run()
    }

}
