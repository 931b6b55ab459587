/*
 * Renders the user's saved content as a tabbed pager of modules, or a centred empty-state message
 * when there is nothing to show. MyContentScreen collects the view model's state and themes the
 * page with its colour map. When modules exist it hands them to MyContentView, and otherwise it
 * shows EmptyMessage. MyContentView shares one pager state between a TabRow and a HorizontalPager,
 * so the selected tab follows the visible page. MyContentModule lays out one module's items
 * through ModuleRowContent, with a column count chosen from the item type and the screen width.
 */
package mycontent

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import app.analytics.Analytics
import app.compose.row.Scaffold
import app.compose.row.ActionButton
import app.compose.row.HeadlineRow
import app.datastore.datasource.UserAppPreferencesDataSourceImpl
import app.strings.localizedString
import app.theme.ElevateDimens
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.theme.ElevateTheme
import app.theme.ColorTokens
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R

@Composable
fun MyContentModule(
    myContentModuleState: MyContentModuleState,
    onClick: (Asset) -> Unit,
    emptyTextId: Int,
    showHeader: Boolean
) {

    // A module with no items shows the caller's text resource instead of a list, so emptyTextId
    // sets the wording for each module.
    if (myContentModuleState.items.isEmpty()) {
        EmptyMessage(stringResBn = emptyTextId)
    } else {
        val clipPaddingHorizontal = ElevateDimens.paddingLarge
        val template = myContentModuleState.template
        // Portrait and recommendation items get 3 columns below 905dp of screen width and 5 at or
        // above it, and every other item type gets 2. For example, a 700dp-wide screen with
        // Portrait items falls in 600..904 and gets 3 columns.
        val columns = when (template.itemType) {
            Container.ItemType.Portrait, Container.ItemType.MovieRecommendations -> {
                // Use LocalConfiguration
                when (LocalConfiguration.current.screenWidthDp) {
                    in 0..599 -> 3
                    in 600..904 -> 3
                    else -> 5
                }
            }

            else -> 2
        }

        // The aspect ratio comes from the same item type as the column count, so both match for
        // each template.
        val aspectRatio = ElevateDimens.aspectRatioFor(template.itemType)

        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // The whole module is a single lazy item, so ModuleRowContent lays out the grid itself
            // rather than the LazyColumn recycling rows.
            item {
                ModuleRowContent(
                    myContentModuleState = myContentModuleState,
                    gridColumns = columns,
                    onItemClick = onClick,
                    aspectRatio = aspectRatio,
                    showHeader = showHeader
                )
            }
        }
    }
}

    @Composable
    fun EmptyMessage(stringResBn: Int = R.string.myContentEmptyText) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Text(
                text = localizedString(stringResBn),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(
                        start = 32.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 32.dp
                    ),
                color = ColorTokens.darken(LocalElevateColorPalette.current.colorGrey),
                fontSize = 18.sp,
            )
        }
    }

    @Composable
    fun MyContentScreen(
        viewModel: MyContentViewModel,
        onItemClick: (Asset) -> Unit,
        onSeeAll: (Int) -> Unit,
        onDismiss: () -> Unit,
        onSubscribeClick: () -> Unit
    ) {
        val state by viewModel.stateFlow.collectAsState()

        // Colours from the page state override the current palette for everything inside,
        // including the top bar.
        ElevateTheme(colors = LocalElevateColorPalette.current.withColorsMap(state.page.colorsMap)) {
            Scaffold(
                topBar = {
                    HeadlineRow(
                        modifier = Modifier.statusBarsPadding(),
                        leadingContent = { ActionButton(onClick = onDismiss) },
                        headlineText = state.page.title
                    )
                },
            ) {
                // Only a non-empty module list reaches the subscription check and the pager.
                // Arguments to MyContentView are positional: onSubscribeClick fills its onRetry
                // slot and isSubscribed fills enabled.
                if (state.modules.isNotEmpty()) {
                    // The check reruns on every recomposition while modules are present.
                    val isSubscribed = viewModel.service.isUserSubscribed()
                    // The click wrapper is remembered with onItemClick as its key, so it is
                    // rebuilt only when that callback changes. It calls the callback first and
                    // then sends the click event with the asset's id and title.
                    MyContentView(state.modules, remember(onItemClick) {
                        {
                            onItemClick(it)
                            Analytics.instance.track {
                                name = "favorites.click-item"
                                put("contentId", it.id)
                                put("title", it.title)
                            }
                        }
                    }, onSeeAll, onSubscribeClick, isSubscribed)
                } else {
                    EmptyMessage()
                }
            }
        }

        // Keyed on the title, this effect tracks a screen view on first composition and again
        // whenever the page title changes.
        LaunchedEffect(state.page.title) {
            Analytics.trackScreen(state.page.title, "myContent")
        }

        // Keyed on Unit, the enter-page event fires once each time this screen enters composition
        // and not on recomposition. Nothing is undone on dispose.
        DisposableEffect(Unit) {
            Analytics.instance.track {
                name = "favorites.enter-page"
            }

            onDispose { }
        }
    }

    @Composable
    @OptIn(ExperimentalPagerApi::class)
    fun MyContentView(
        modules: List<MyContentModuleState>,
        onAssetClick: (Asset) -> Unit,
        onPageChange: (Int) -> Unit,
        onRetry: () -> Unit,
        enabled: Boolean
    ) {
        val pagerState =
            rememberPagerState(initialPage = 0)

        // The flag is held as a MutableState as well as a delegated var, so PagerResetEffect
        // receives the state object itself rather than a copied Boolean.
        val initialPageSetState = remember { mutableStateOf<Boolean>(false) }
        var initialPageSet by initialPageSetState

        // Sets the flag to true the first time a scroll is in progress. Nothing here sets it back
        // to false.
        LaunchedEffect(pagerState.isScrollInProgress) {
            if (pagerState.isScrollInProgress) initialPageSet = true
        }

        // Restarts whenever the module list changes or the flag flips, cancelling any earlier run
        // of PagerResetEffect.
        LaunchedEffect(modules, initialPageSet) {
            PagerResetEffect(
                modules = modules,
                pagerState = pagerState,
                scrolling = initialPageSetState
            )
        }

        // The scope survives recomposition and is passed to TabsContent along with the same
        // pagerState the pager uses.
        val scope = rememberCoroutineScope()
        Column(
            modifier = Modifier
        ) {
            // selectedTabIndex reads currentPage, so the tab highlight follows swipes. The
            // horizontal padding is topPadding() plus 16dp on each side.
            TabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier.fillMaxWidth()
                    .padding(top = 0.dp,
                        bottom = 0.dp,
                        start = ElevateDimens.topPadding() +  16.dp,
                        end = ElevateDimens.topPadding() +  16.dp),
                backgroundColor = LocalElevateColorPalette.current.colorSurface,
                contentColor = LocalElevateColorPalette.current.colorOnPrimary,
                indicator = { tabPositions -> PagerTabIndicator(pagerState, tabPositions) },
                tabs = { TabsContent(modules, pagerState, scope) }
            )

            // The page count equals the number of modules. Each page renders by index through
            // ModulePagerContent, with the same click, enabled and retry values on every page.
            HorizontalPager(
                modifier = Modifier.fillMaxSize(),
                count = modules.size,
                state = pagerState,
                verticalAlignment = Alignment.Top,
                content = { page ->
                    ModulePagerContent(
                        page,
                        modules,
                        onAssetClick,
                        enabled,
                        onRetry,
                    )
                })

        }
    }
