/*
 * Lays out a content detail page from twelve caller-supplied composable slots, choosing by screen
 * width between one scrolling column and a two-pane layout. DetailScreen puts every slot in a
 * LazyColumn, with a header box first in which the top bar overlaps the header image.
 * DetailScreenTwoPane fixes the header above a row that holds a lazy details list and a box for
 * dynamicContent, each half the width. Both layouts pad the bottom by the navigation-bar inset.
 * The slots are only positioned here, and what they draw comes from the caller.
 */
package app.contentdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.theme.ElevateLocals
import app.theme.ElevateLocals.LocalElevateColorPalette

/**
 * Each section is its own lazy item in a fixed order, so sections scrolled off screen are not
 * composed, and reordering the items here reorders the screen. Screens wider than 904dp get the
 * tablet layout, [DetailScreenTwoPane].
 */
@Composable
fun DetailScreen(
    topBar: @Composable () -> Unit,
    headerImage: @Composable BoxScope.() -> Unit,
    title: @Composable () -> Unit,
    info: @Composable () -> Unit,
    buttons: @Composable () -> Unit,
    description: @Composable () -> Unit,
    director: @Composable () -> Unit,
    producer: @Composable () -> Unit,
    country: @Composable () -> Unit,
    provider: @Composable () -> Unit,
    cast: @Composable () -> Unit,
    dynamicContent: @Composable () -> Unit
) {
    // The test is strictly greater than, so a width of exactly 904dp still gets the single column
    // and 905dp gets two panes.
    if (LocalConfiguration.current.screenWidthDp > 904) {
        // All twelve slots are passed by position in the same order as both parameter lists, so
        // the two signatures must stay aligned or sections land in the wrong place.
        DetailScreenTwoPane(
            topBar, headerImage, title, info, buttons, description, director, producer, country,
            provider, cast, dynamicContent
        )
        // Returning here keeps the single-column list from also being composed under the two-pane
        // layout.
        return
    }
    // Header area keeps a fixed aspect ratio across the full width
    val headerModifier = Modifier.fillMaxWidth().aspectRatio(1.6117647f)
    // Used as content padding rather than plain padding, so the last item can scroll up clear of
    // the navigation bar instead of being clipped behind it.
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // The palette's colorSurface fills the whole list background, including the area below short
    // content.
    val localElevateColorPalette = ElevateLocals.LocalElevateColorPalette.current
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(localElevateColorPalette.colorSurface),
        contentPadding = PaddingValues(bottom = bottomPadding)
    ) {
        // The header and the top bar share one lazy item, so they scroll off together once the
        // list is scrolled.
        item {
            // topBar comes after the header Box inside the Box, so it is drawn on top of the
            // header image.
            Box {
                // The header image is held to the aspect-ratio box: at 360dp wide it is about
                // 223dp tall (360 / 1.6117647), whatever the image itself measures.
                Box(modifier = headerModifier) {
                    headerImage()
                }
                topBar()
            }
        }
        // Each remaining section is its own item; a slot that emits nothing still takes an item,
        // just of zero height.
        item { title() }
        item { info() }
        item { buttons() }
        item { description() }
        item { director() }
        item { producer() }
        item { country() }
        item { provider() }
        item { cast() }
        // dynamicContent is the last list item here, whereas the two-pane layout gives it a
        // separate box outside any lazy list.
        item { dynamicContent() }
    }
}

/**
 * The tablet layout of [DetailScreen]: the header over two panes, the details on the left and
 * dynamicContent on the right.
 */
@Composable
fun DetailScreenTwoPane(
    topBar: @Composable () -> Unit,
    headerImage: @Composable BoxScope.() -> Unit,
    title: @Composable () -> Unit,
    info: @Composable () -> Unit,
    buttons: @Composable () -> Unit,
    description: @Composable () -> Unit,
    director: @Composable () -> Unit,
    producer: @Composable () -> Unit,
    country: @Composable () -> Unit,
    provider: @Composable () -> Unit,
    cast: @Composable () -> Unit,
    dynamicContent: @Composable () -> Unit
) {
    // The Column measures the header first, and the Surface below it fills whatever height is
    // left.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Here the header has no aspect ratio and does not scroll: it takes 36% of the available
        // height, e.g. 288dp of 800dp, leaving 512dp for the panes.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth(1f)
                .fillMaxHeight(0.36f)
        ) {
                // headerImage runs with this Box as its BoxScope receiver, so any alignment it
                // applies is relative to the header area.
                headerImage()
                // The top bar is drawn over the header image.
                topBar()
        }

        // Paints LocalElevateColorPalette's surface colour behind both panes.
        Surface(
            color = LocalElevateColorPalette.current.surface,
        ) {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .fillMaxSize()
            ) {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // The left list applies this inset as content padding, so its last item can
                    // scroll clear of the bar; the right box applies it as plain padding, so its
                    // area shrinks instead.
                    val margin = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

                    // Both children have weight 0.5f, so on a 1000dp-wide screen each pane gets
                    // 500dp, and fillMaxSize then fills the height within that share.
                    LazyColumn(
                        contentPadding = PaddingValues(
                            start = 0.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = margin,
                        ),
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(0.5f)
                    ) {
                        // Same sections in the same order as the single-column list, without the
                        // header and dynamicContent.
                        item {
                            title()
                        }
                        item {
                            info()
                        }
                        item {
                            buttons()
                        }
                        item {
                            description()
                        }
                        item {
                            director()
                        }
                        item {
                            producer()
                        }
                        item {
                            country()
                        }
                        item {
                            provider()
                        }
                        item {
                            cast()
                        }
                    }

                    // This Box does not scroll, so dynamicContent that is taller than the pane
                    // must handle its own scrolling.
                    Box(
                        modifier = Modifier
                            .weight(0.5f)
                            .padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 0.dp,
                                bottom = margin
                            )
                    ) {
                        dynamicContent()
                    }
                }
            }
        }
    }
}
