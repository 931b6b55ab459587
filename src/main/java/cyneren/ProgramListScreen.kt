/*
 * Builds a channel guide screen in Compose: a tab row of channel logos tied to a pager, a date
 * header, and scrolling lists of programs. ProgramListScreen collects the view model's state and a
 * shared pager state, themes the surface with the page's colour map, and hands state and
 * visibility flags to CyneRenContent. ChannelPager turns pager page changes into tab selection and
 * tab taps into pager scrolls. ProgramColumn feeds LazyProgramColumn, which draws each program as
 * a ProgramItem built on the ProgramItemLayout slot layout. ProgramColumn keeps its own copy of
 * the list, which a coroutine rewrites each second until a new list arrives.
 */
package cyneren

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import app.compose.row.Surface as ElevateSurface
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.theme.ElevateTheme
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.theme.ColorTokens
import app.util.DateTimeUtils
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel
import tv.app1001.android.R
import java.time.LocalDate

@Composable
fun ChannelPager(
    pagerState: PagerState,
    items: List<Channel>,
    modifier: Modifier = Modifier,
    openPlayer: () -> Unit
) {
    // With a pager of zero pages this returns before anything is remembered or drawn.
    if (pagerState.pageCount == 0) return

    val coroutineScope = rememberCoroutineScope()
    // An empty channel list draws nothing, even when the pager reports pages.
    if (items.isNotEmpty()) {
        val currentIndex = pagerState.currentPage
        // The selected tab follows the pager's current page, so a swipe moves the selection.
        // Indicator and divider are empty, so selection shows only through the tab background.
        ScrollableTabRow(
            selectedTabIndex = currentIndex,
            modifier = modifier,
            backgroundColor = LocalElevateColorPalette.current.surface,
            contentColor = LocalElevateColorPalette.current.onSurface,
            edgePadding = 0.dp,
            indicator = {},
            divider = {}
        ) {
            items.forEachIndexed { index, item ->
                val screenWidthDp = LocalConfiguration.current.screenWidthDp
                // Only widths from 905 up to 1440 dp get the wide tab
                val isPortrait = screenWidthDp in 0 until 600 ||
                    screenWidthDp in 600 until 905 ||
                    (screenWidthDp !in 905 until 1240 && screenWidthDp !in 1240 until 1440)
                val itemSize = if (isPortrait) 80 else 180
                // The current page's tab gets the accent colour and every other tab the surface
                // colour.
                val background = if (index == pagerState.currentPage) {
                    Modifier.background(LocalElevateColorPalette.current.accent)
                } else {
                    Modifier.background(LocalElevateColorPalette.current.surface)
                }
                val tabModifier = Modifier
                    .fillMaxHeight()
                    .width(itemSize.dp)
                    .then(background)
                val selected = index == pagerState.currentPage
                Tab(
                    selected = selected,
                    onClick = {
                        coroutineScope.launch {
                            // A tap on the tab that is already current opens the player before the
                            // scroll, and that scroll targets the same page. A tap on any other
                            // tab only scrolls, so the player opens on a second tap.
                            if (index == pagerState.currentPage) openPlayer()
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    modifier = tabModifier,
                    icon = {
                        ElevateImage(
                            image = item.images.getByType(Image.Type.Logo),
                            contentDescription = null
                        )
                    },
                    selectedContentColor = Color.Transparent,
                    unselectedContentColor = Color.Transparent
                )
            }
        }
    }
}

@Composable
fun DateHeader(date: LocalDate, onClickCalendar: () -> Unit, onClickChannelPicker: () -> Unit) {
    // The calendar button and the formatted date form the title, and the channel picker button
    // sits in the actions. Both buttons are fixed at 24 dp, and their icons have no content
    // description.
    AppTopBar(
        modifier = Modifier
            .fillMaxWidth(),
        title = {
            IconButton(onClick = onClickCalendar, modifier = Modifier.size(24.dp)) {
                Icon(imageVector = Icons.Filled.DateRange, contentDescription = null)
            }
            Text(text = date.format(DATE_TIME_FORMAT))
        },
        actions = {
            IconButton(onClick = onClickChannelPicker, modifier = Modifier.size(24.dp)) {
                Icon(imageVector = Icons.Filled.Menu, contentDescription = null)
            }
        }
    )
}

@Composable
fun LazyProgramColumn(
    programs: List<Program>,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState,
    padding: Dp = 0.dp,
    itemContent: @Composable LazyItemScope.(program: Program, paddingValues: PaddingValues) -> Unit
) {
    // Traced with padding 16 dp: 16 dp on the left and right, 8 dp on the top and bottom, so
    // adjacent rows end up 16 dp apart.
    val topPadding = padding / 2
    val bottomPadding = padding / 2
    val paddingValues = PaddingValues(padding, topPadding, padding, bottomPadding)
    // Rows are keyed by program id, so ids must be unique within the list, since Compose rejects
    // duplicate keys. Stable keys also let the list match rows when the list is rewritten every
    // second.
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        content = {
            items(programs, key = { it.id }) { item ->
                itemContent(item, paddingValues)
            }
        }
    )
}

@Composable
fun ProgramColumn(
    channel: Channel?,
    programs: List<Program>,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState,
    padding: Dp = 16.dp,
    onClick: (Program) -> Unit
) {
    // This is the list that gets drawn, not programs; the loop below rewrites it every second.
    // Keyed on programs, so a new list replaces the drawn one.
    val draft = remember(programs) { mutableStateOf(programs) }

    // Each row draws the time range from TIME_FORMAT and the clean backdrop. A watched progress
    // outside 0 to 1, such as 1.3 or -0.1, is drawn as 0. A null channel gives an empty Image for
    // the logo, and the category is always empty.
    LazyProgramColumn(
        programs = draft.value,
        modifier = modifier,
        lazyListState = lazyListState,
        padding = padding,
        itemContent = { program, paddingValues ->
            ProgramItem(
                modifier = Modifier
                    .padding(paddingValues)
                    .clickable { onClick(program) },
                programTime = "${TIME_FORMAT.format(program.startTime)} - ${TIME_FORMAT.format(program.endTime)}",
                image = program.images.getByType(Image.Type.BackdropClean),
                title = program.title,
                category = "",
                channelImage = channel?.images?.getByType(Image.Type.Logo) ?: Image(),
                progress = program.watchedProgress.takeIf { it in 0.0f..1.0f } ?: 0.0f
            )
        }
    )

    // Keyed on programs, so a new list cancels this loop and starts one over the freshly
    // remembered draft. The first rewrite runs at once, before the first delay.
    LaunchedEffect(programs) {
        // Refresh the elapsed time of every program once per second
        while (isActive) {
            // Each program is copied with currentPosition set to the current time minus its start
            // time. A program that has not started yet gets a negative value.
            draft.value = draft.value.map { program ->
                program.copy(currentPosition = DateTimeUtils.currentTimeMillis() - program.startTime)
            }
            // When the effect leaves composition or its key changes, the coroutine is cancelled at
            // this delay, which ends the loop.
            delay(1_000)
        }
    }
}

@Composable
fun ProgramListScreen(
    page: Page,
    model: ProgramListViewModel = hiltViewModel(),
    onProgramClick: (Program) -> Unit,
    openPlayer: (Media) -> Unit
) {
    val uiState by model.uiState.collectAsState()
    val pagerState = rememberPagerState()
    val coroutineScope = rememberCoroutineScope()

    val isScrolled = remember { mutableStateOf(false) }
    // The effect restarts each time the scroll flag flips. It sets isScrolled to true on the first
    // scroll and never sets it back to false.
    LaunchedEffect(pagerState.isScrollInProgress) {
        if (pagerState.isScrollInProgress) {
            isScrolled.value = true
        }
    }

    // Passed as MutableState rather than plain values, so CyneRenContent can both read and toggle
    // whether each list is shown.
    val showChannelList = remember { mutableStateOf(false) }
    val showProgramList = remember { mutableStateOf(false) }

    // The content is themed with the default colours after the page's colour map is applied
    // through withColorsMap.
    ElevateTheme(
        ElevateTheme.colors.withColorsMap(page.colorsMap)
    ) {
        ElevateSurface {
            // tabIndex is read from pagerState.currentPage on each recomposition, so a page change
            // passes the new index down alongside the same pager state.
            CyneRenContent(
                // Nothing on this screen expands the guide; handing in isScrolled sent the first
                // change of channel (tab, swipe or grid) back to the first channel.
                isExpanded = remember { mutableStateOf(false) },
                pagerState = pagerState,
                uiState = model.uiState.collectAsState(),
                showProgramList = showProgramList,
                showChannelList = showChannelList,
                onMediaSelected = openPlayer,
                tabIndex = pagerState.currentPage,
                onProgramSelected = onProgramClick,
                viewModel = model,
                scope = coroutineScope
            )
        }
    }
}

@Composable
fun ProgramItemLayout(
    modifier: Modifier = Modifier,
    programTime: @Composable () -> Unit,
    programImage: @Composable () -> Unit,
    programTitle: @Composable () -> Unit,
    programDescription: @Composable () -> Unit,
    channelImage: @Composable () -> Unit,
    progress: @Composable () -> Unit
) {
    // The first row is the time followed by a divider that fills the remaining width, centred
    // vertically.
    Column(modifier = modifier) {
        Row {
            programTime()
            Spacer(modifier = Modifier.width(12.dp))
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterVertically)
            )
        }
        Row(modifier = Modifier.padding(vertical = 16.dp)) {
            // A 52 dp height at 16:9 makes the image box about 92.4 dp wide, whatever the image's
            // own size.
            Box(
                modifier = Modifier
                    .height(52.dp)
                    .aspectRatio(16f / 9f)
            ) {
                programImage()
            }
            // weight(1f) gives the text column the width left after the image box and the 32 dp
            // logo. This keeps the logo in place while long titles are cut short.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp)
            ) {
                programTitle()
                Spacer(modifier = Modifier.height(12.dp))
                programDescription()
            }
            // The logo box is pinned to the bottom edge of the row, not centred.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.Bottom)
            ) {
                channelImage()
            }
        }
        // The progress slot sits between the content row and the closing divider. When it draws
        // nothing, the divider follows the row directly.
        progress()
        Divider()
    }
}

@Composable
fun ProgramItemPreview(modifier: Modifier = Modifier) {
    // All slots are empty, so only the structure draws: the spacers, both dividers, the fixed-size
    // boxes and the padding.
    ProgramItemLayout(
        modifier = modifier,
        programTime = {},
        programImage = {},
        programTitle = {},
        programDescription = {},
        channelImage = {},
        progress = {}
    )
}

@Composable
fun ProgramItem(
    modifier: Modifier = Modifier,
    programTime: String,
    image: Image,
    title: String,
    category: String,
    channelImage: Image,
    progress: Float?
) {
    // Title and category are each limited to one line with an ellipsis. The category uses a dimmed
    // version of the onSurface colour.
    ProgramItemLayout(
        modifier = modifier,
        programTime = {
            Text(
                text = programTime,
                color = LocalElevateColorPalette.current.onSurface,
                fontSize = 12.sp,
                style = MaterialTheme.typography.caption
            )
        },
        programImage = {
            ElevateImage(
                image = image,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                placeholder = ImagePlaceholder(painter = painterResource(R.drawable.logo_placeholder))
            )
        },
        programTitle = {
            Text(
                text = title,
                color = LocalElevateColorPalette.current.onSurface,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body2
            )
        },
        programDescription = {
            Text(
                text = category,
                color = ColorTokens.dimmed(LocalElevateColorPalette.current.onSurface),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.caption
            )
        },
        channelImage = {
            ElevateImage(
                image = channelImage,
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        },
        progress = {
            if (progress != null) {
                // A progress of null skips both the bar and its trailing spacer.
                ProgressBar(
                    progress = progress,
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalElevateColorPalette.current.accent,
                    backgroundColor = LocalElevateColorPalette.current.surface
                )
                // The 16 dp gap before the closing divider exists only when a progress bar is
                // drawn.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    )
}
