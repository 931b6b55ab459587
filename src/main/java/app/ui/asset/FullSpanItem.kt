package app.ui.asset

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds a reusable grid item lambda that shows a loading spinner, centred in a full-width box with
 * 24dp padding on every side.
 */
object FullSpanItem {
    val content: @Composable LazyGridItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().padding(24.dp)) {
            // The align modifier comes from the Box scope, so the spinner stays centred however
            // wide the cell is.
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
