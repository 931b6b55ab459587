/*
 * Draws the sheet's close button: a 22 dp circle filled with the palette's colorOnBackground,
 * holding a black 15 dp close icon, that calls onDismiss when tapped. While uiState.isLoading is
 * true, nothing is composed.
 */
package app.subscription.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.graphics.Color
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.app1001.android.R

@Composable
fun SheetHeader(
    uiState: SubscriptionViewState,
    onDismiss: () -> Unit,
) {
    if (!uiState.isLoading) {
        val clickableModifier = Modifier
            .size(22.dp, 22.dp)
            .clip(CircleShape)
            .clickable(onClick = remember(onDismiss) { { onDismiss() } })
        val theme = LocalElevateColorPalette.current
        Box(
            clickableModifier.background(theme.colorOnBackground)
        ) {

            Icon(
                painter = painterResource(R.drawable.close),
                contentDescription = null,
                modifier = Modifier.size(15.dp, 15.dp).wrapContentSize().align(Alignment.Center),
                tint = Color.Black
            )
        }
    }
}
