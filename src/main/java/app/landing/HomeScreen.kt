/*
 * Builds the landing screen: a header bar above the page's containers, both drawn inside a theme
 * built from the current palette plus the page's own color map. The header splits into three slots
 * laid out left to right: a login prompt shown only when signed out, the logo with optional extra
 * content, and the cast route button with an optional search button. Item, retry, see-all and
 * subscribe callbacks are not handled here and pass straight to the containers screen.
 */
package app.landing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.compose.row.ListItemSimple
import app.compose.viewmodel.rememberContainersViewModel
import app.theme.ElevateTheme
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.ui.container.ContainersScreen
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

@Composable
fun showHome(
    page: Page,
    onItemClick: (Asset) -> Unit,
    onItemPlay: ((Asset) -> Unit),
    onRetry: () -> Unit,
    onSeeAll: (Container) -> Unit,
    showSearch: Boolean,
    onSearchClick: () -> Unit,
    onOpenLoginClick: () -> Unit,
    authState: State<AuthState>,
    onSubscribeClick: () -> Unit,
    showSubscribe: Boolean,
) {
    val elevateColorPalette = LocalElevateColorPalette.current
    // The inherited palette is combined with the page's colorsMap, so each page can recolor
    // everything nested below it.
    ElevateTheme(
        colors = elevateColorPalette.withColorsMap(page.colorsMap),
    ) {
        Column {
            // Reading authState.value here means this composable recomposes when the auth state
            // changes, so the login prompt can appear or disappear.
            SearchBar(
                showSearch = showSearch,
                onSearchClick = onSearchClick,
                onOpenLoginClick = onOpenLoginClick,
                authState = authState.value,
            )

            // onRetry is wired as the banner action, and the view model is remembered from the
            // page's container list.
            ContainersScreen(
                viewModel = rememberContainersViewModel(containers = page.containerList),
                onItemClick,
                onItemPlay,
                onBannerAction = onRetry,
                onSeeAll = onSeeAll,
                onSubscribeClick = onSubscribeClick,
                showSubscribe = showSubscribe,
            )
        }
    }
}

@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
    showSearch: Boolean,
    onSearchClick: () -> Unit,
    onOpenLoginClick: () -> Unit = {},
    authState: AuthState
) {
    // The status bar padding is applied before the background, so the palette background covers
    // only the area below the status bar inset.
    val elevateColorPalette = LocalElevateColorPalette.current
    Column(
        modifier = modifier.statusBarsPadding().background(elevateColorPalette.background),
    ) {
        // The header is always laid out left-to-right, whatever the app locale
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr,
        ) {
            ListItemSimple(
                firstContent = {
                    LoginPrompt(
                        authState,
                        onOpenLoginClick,
                    )

                },
                secondContent = {
                    LogoHeader(content = content)
                },
                thirdContent = {
                    SearchButtonRow(showSearch,onSearchClick)
                },
            )
        }
    }
}
