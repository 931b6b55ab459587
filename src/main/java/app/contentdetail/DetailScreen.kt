package app.contentdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ElevateLocals

/**
 * Each section is its own lazy item in a fixed order, so sections scrolled off screen are not
 * composed, and reordering the items here reorders the screen.
 */
@Composable
fun DetailScreen(
    topBar: @Composable () -> Unit,
    headerImage: @Composable ColumnScope.() -> Unit,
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
    // Header area keeps a fixed aspect ratio across the full width
    val headerModifier = Modifier.fillMaxWidth().aspectRatio(1.6117647f)
    // Bottom content padding equals the navigation bar inset, so the last item can scroll clear of
    // the bar.
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val localElevateColorPalette = ElevateLocals.LocalElevateColorPalette.current
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(localElevateColorPalette.colorSurface()),
        contentPadding = PaddingValues(bottom = bottomPadding)
    ) {
        item {
            // topBar comes after the header Column inside the Box, so it is drawn on top of the
            // header image.
            Box {
                Column(modifier = headerModifier) {
                    headerImage()
                }
                topBar()
            }
        }
        item { title() }
        item { info() }
        item { buttons() }
        item { description() }
        item { director() }
        item { producer() }
        item { country() }
        item { provider() }
        item { cast() }
        item { dynamicContent() }
    }
}
