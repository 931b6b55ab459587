/*
 * Wraps the Material Scaffold so every screen frame takes its colours from the app's palette
 * rather than the Material theme. Callers pass the same slots and scaffold state as to the
 * Material version, and the wrapper adds the background and content colours itself.
 */
package app.compose.row

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.FabPosition
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ElevateLocals.LocalElevateColorPalette
import androidx.compose.material.Scaffold as MaterialScaffold

/**
 * A screen frame (top bar, bottom bar, snackbar host, floating button and content) on the palette's
 * background, with its text colour as the content colour.
 */
@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable (SnackbarHostState) -> Unit = { SnackbarHost(it) },
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    isFloatingActionButtonDocked: Boolean = false,
    content: @Composable (PaddingValues) -> Unit,
) {
    // Read on each composition, so a palette change provided further up recolours the frame when
    // it recomposes.
    val palette = LocalElevateColorPalette.current
    // Every slot and option passes through unchanged. Background and content colour have no
    // parameters here, so callers cannot override them.
    MaterialScaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = floatingActionButtonPosition,
        isFloatingActionButtonDocked = isFloatingActionButtonDocked,
        backgroundColor = palette.background,
        contentColor = palette.textColor,
        content = content,
    )
}
