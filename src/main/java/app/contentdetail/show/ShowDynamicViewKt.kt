/*
 * Lays out the episodes and recommendations tabs of a show's detail screen as a tab row and a
 * horizontal pager that share one PagerState. ShowDynamicView owns that state and sends it back to
 * the first page until a scroll is seen. It passes the state to both the tab row and
 * ShowDynamicPagerContent. The pager content decides how many pages exist, fills page 0 with the
 * season selector and episodes, and fills page 1 with one block of recommendation rows per
 * container.
 */
package app.contentdetail.show

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.contentdetail.LoadingIndicator
import app.contentdetail.largeScreenHorizontalPadding
import app.contentdetail.largeScreenPadding
import app.theme.ElevateDimens
import app.account.screenHorizontalPadding
import app.theme.ElevateLocals
import app.ui.asset.rowsWithHeader
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.placeholder.material.placeholder
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.updateEpisodesShowTitle

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ShowDynamicView(show: Show, isPlaying: Boolean, recommendationsContainers: List<Container>,
        selectedSeason: Season, isLoading: Boolean, isPremium: Boolean,
        onSeasonSelected: (Season) -> Unit, onRecommendationsClick: (Asset) -> Unit,
        onClickEpisodePlay: (Episode) -> Unit, onClickEpisodeDownloadAdd: (Episode) -> Unit,
        onClickEpisodeDownloadPause: (Episode) -> Unit, onSeeAll: (Container) -> Unit,
        hasFocus: Boolean) {
    // Coming-soon shows render nothing here: no tab row, no pager and no loading indicator.
    if (!show.isComingSoonContent) {
        // The same state is passed to the tab row and to the pager, so a tab change and a swipe
        // both move one shared page index.
        val pagerState = rememberPagerState()

        // Set once the pager has been scrolled, so later changes keep the current page.
        val isScrollInProgress = remember { mutableStateOf(false) }
        // The effect is keyed on the pager's scroll flag, so it relaunches whenever a scroll
        // starts or stops. Only the start is recorded, and nothing in this function sets the flag
        // back to false.
        LaunchedEffect(pagerState.isScrollInProgress) {
            if (pagerState.isScrollInProgress) {
                isScrollInProgress.value = true
            }
        }
        // The effect relaunches when the season, the recommendations list or the flag changes.
        // Until a scroll has been seen, each change snaps to page 0; for example, picking another
        // season shows that season's episodes. After that, the flag turning true relaunches the
        // effect, but it does nothing.
        LaunchedEffect(selectedSeason, recommendationsContainers, isScrollInProgress.value) {
            if (!isScrollInProgress.value) {
                pagerState.scrollToPage(0)
            }
        }

        Column {
            val colors = ElevateLocals.LocalElevateColorPalette.current
            // The background is applied after the 26 dp top padding and before the horizontal
            // padding, so the top gap stays unpainted. The whole row shows a placeholder while
            // loading.
            ShowDynamicTabRow(pagerState, isPlaying, recommendationsContainers,
                Modifier.fillMaxWidth()
                    .padding(top = 26.dp)
                    .background(colors.colorBackground)
                    .padding(horizontal = screenHorizontalPadding())
                    .placeholder(visible = isLoading))
            ShowDynamicPagerContent(isPlaying, recommendationsContainers, pagerState,
                    isLoading, show, selectedSeason, isPremium, onSeasonSelected, onRecommendationsClick,
                    onClickEpisodePlay, onClickEpisodeDownloadAdd, onClickEpisodeDownloadPause, hasFocus)
        }
        // The loading indicator is emitted after the column, in the caller's layout, not inside
        // the pager.
        if (isLoading) {
            LoadingIndicator()
        }
    }
}

/**
 * Renders the pager pages; page 1 exists only while isPlaying is true and the recommendations list
 * is not empty.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ShowDynamicPagerContent(isPlaying: Boolean, recommendationsContainers: List<Container>,
        pagerState: PagerState, isLoading: Boolean, show: Show, selectedSeason: Season, isPremium: Boolean,
        onSeasonSelected: (Season) -> Unit, onRecommendationsClick: (Asset) -> Unit,
        onClickEpisodePlay: (Episode) -> Unit, onClickEpisodeDownloadAdd: (Episode) -> Unit,
        onClickEpisodeDownloadPause: (Episode) -> Unit, hasFocus: Boolean) {
    // For example, two containers with isPlaying true give 2 pages, while no containers or
    // isPlaying false give 1, which leaves only the episodes page.
    val pageCount = if (!recommendationsContainers.isEmpty() && isPlaying) 2 else 1
    // Swiping is only allowed when there is at least one non-empty recommendations container.
    val userScrollEnabled = recommendationsContainers.firstOrNull { !it.items.isEmpty() } != null && isPlaying

    // pageCount and userScrollEnabled can disagree: containers whose item lists are all empty
    // still produce 2 pages, but swiping stays off. The pager's height is capped at the screen
    // height in dp.
    HorizontalPager(
        count = pageCount,
        modifier = Modifier.fillMaxWidth()
            .heightIn(max = LocalConfiguration.current.screenHeightDp.dp)
            .placeholder(visible = isLoading),
        state = pagerState,
        verticalAlignment = Alignment.Top,
        userScrollEnabled = userScrollEnabled,
    ) { page ->
        Column(
            modifier = Modifier.fillMaxWidth().then(
                if (LocalConfiguration.current.screenWidthDp > 904) Modifier.largeScreenPadding(largeScreenHorizontalPadding()) else Modifier
            )
        ) {
            // On screens wider than 904 dp, each page's column also gets the large-screen padding.
            // Page 0 holds the season selector and the selected season's episodes.
            if (page == 0) {
                SeasonSelector(selectedSeason, show.seasons, onSeasonSelected)
                // The show's title is applied to the selected season's episodes through
                // updateEpisodesShowTitle before they reach episodeList.
                val list = selectedSeason.episodes.updateEpisodesShowTitle(show.title)
                episodeList(list, isLoading, isPremium, onClickEpisodePlay, onClickEpisodeDownloadAdd,
                    onClickEpisodeDownloadPause, show.isPremiumContent, hasFocus)
            } else if (isPlaying) {
                // Each container becomes its own block of rows with a header, in list order.
                for (container in recommendationsContainers) {
                    val itemType = container.template.itemType
                    // Portrait and MovieRecommendations items use 3 columns; every other item type
                    // uses 2.
                    val columns = if (itemType == Container.ItemType.Portrait
                            || itemType == Container.ItemType.MovieRecommendations) 3 else 2
                    val aspectRatio = ElevateDimens.aspectRatioFor(container.template.itemType)
                    // The header slot gets the empty composable from TabRowContent, and subtitles
                    // show only while hasFocus is true.
                    rowsWithHeader(isLoading, container.items, TabRowContent.getTabRowContent(), columns, aspectRatio,
                        onRecommendationsClick, showSubtitle = hasFocus)
                }
            }
        }
    }
}
