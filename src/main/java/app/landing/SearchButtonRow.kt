/*
 * Emits the cast route button, then, only when showSearch is true, a 32 dp search button and a 10
 * dp spacer after it; how these siblings are arranged depends on the caller's layout.
 */
package app.landing

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cast.RouteButton

@Composable
fun SearchButtonRow(
    showSearch: Boolean,
    onSearchClick: () -> Unit
) {
    RouteButton(Modifier)

    if (showSearch) {
        IconButton(
            onClick = onSearchClick,
            modifier = Modifier
                .size(32.dp),
            content = HeaderComponents.searchIcon
        )
        Spacer(Modifier.width(10.dp))

    }
}
