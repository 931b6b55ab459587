/*
 * Shows a full-width banner under the status bar while the device has no network, expanding and
 * collapsing it as the connectivity flag changes. ConnectivityStatus keeps its own visibility
 * state and sets it from isConnected through an effect. NoInternetMessage draws the themed banner
 * text that the animation wraps.
 */
package app.ui.status

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import app.strings.StringResources
import app.theme.AppColors
import app.theme.ElevateLocals
import timber.log.Timber
import tv.app1001.android.R

@Composable
fun ConnectivityStatus(
    contentPadding: PaddingValues = PaddingValues(0.dp),
    isConnected: Boolean
) {
    // Starts false, so the banner is hidden on first composition; if the device is already
    // offline, the effect below turns it on right after, so it still animates in.
    var visible by remember { mutableStateOf(false) }
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically(),
        exit = shrinkVertically(),
    ) {
        NoInternetMessage()
    }
    // Runs again each time isConnected changes: true to false sets visible to true and the banner
    // expands, and false to true collapses it.
    LaunchedEffect(isConnected) {
        visible = !isConnected
        Timber.tag("connectivity manager").d("visibility ${visible}")
    }
}

@Composable
fun NoInternetMessage() {
    val colorPalette: AppColors = ElevateLocals.LocalElevateColorPalette.current
    // The banner text is looked up by resource id through StringResources on each composition.
    val noInternetErrorTitle = StringResources.resolveString(R.string.noInternetErrorTitle)

    // The background is applied before statusBarsPadding, so the colour also fills the status bar
    // area while the text sits just below it.
    Box(
        modifier = Modifier
            .background(color = colorPalette.bannerBackground, shape = RectangleShape)
            .fillMaxWidth()
            .statusBarsPadding(),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = noInternetErrorTitle,
                color = colorPalette.bannerContent,
                fontSize = TextUnit(15.0f, type = TextUnitType.Sp),
            )
        }
    }
}
