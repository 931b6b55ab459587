/*
 * Draws the category screen: a top bar with a back button and optional actions, and below it
 * either a no-content message or a paged asset grid. All data arrives through CategoryDataState
 * and callbacks, and the screen keeps no state of its own. Clicks are reported to analytics with
 * the category title before being passed to the caller.
 */
package app.category

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.trackCategoryItemClick
import app.compose.row.ActionButton
import app.compose.row.HeadlineRow
import app.compose.row.Scaffold
import app.theme.ElevateLocals
import app.ui.asset.shelfGrid
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R

/**
 * Paging, navigation and clicks are delegated through the given lambdas, and isSubscribed decides
 * whether grid items show subtitles.
 */
@Composable
fun CategoryScreen(topBarTitle: String,
                   actions: (@Composable () -> Unit)? = null,
                   dataState: CategoryDataState,
                   showItemTitles: Boolean = true,
                   loadNextPage: () -> Unit,
                   onNavUp: () -> Unit,
                   onItemClick: (Asset) -> Unit,
                   isSubscribed: Boolean
) {

    val items = dataState.items

    Scaffold(
        topBar = {
            CategoryTopBar(
                topBarTitle = topBarTitle,
                actions = actions,
                onNavUp = onNavUp,
            )
        },
        content = { paddingValues: PaddingValues ->
            when {
                // The message appears only when nothing is loaded and no load is running. An empty
                // list during loading still goes to the grid, so the first load does not flash the
                // message. The grid template is rebuilt from the state's item type alone.
                items.isEmpty() && !dataState.isLoading -> Text(
                    text = stringResource(id = R.string.categoryNoContentText),
                    modifier = Modifier.fillMaxSize().padding(start = 32.dp, end = 16.dp, top = 16.dp, bottom = 32.dp),
                    color = ElevateLocals.LocalElevateColorPalette.current.textColor,
                    style = MaterialTheme.typography.displayMedium,
                    fontSize = 24.sp
                )

                else -> shelfGrid(
                    items = items,
                    contentPadding = paddingValues,
                    gridTemplate = Container.Template.Grid(itemType = dataState.template.itemType),
                    loadNextPage = loadNextPage,
                    showTitle = showItemTitles,
                    showSubtitle = isSubscribed,
                    onClick = {
                        // Report the click with the category title before handing it on
                        trackCategoryItemClick(
                            dataState.title,
                            it
                        )
                        onItemClick(it)
                    },
                )
            }
        },
    )
}

/**
 * Top bar for this screen: the leading back button calls onNavUp, and actions, which may be null,
 * is passed as the trailing content.
 */
@Composable
fun CategoryTopBar(topBarTitle: String, actions: (@Composable () -> Unit)? = null, onNavUp: () -> Unit, ) {
    HeadlineRow(
        modifier = Modifier.statusBarsPadding(),
        headlineText = topBarTitle,
        leadingContent = { ActionButton(onNavUp) },
        trailingContent = actions,
    )
}
