/*
 * Shows a VPN warning banner under the status bar that hides itself after a set number of seconds.
 * VpnStatus holds the visibility state, and an effect keyed on show turns it on and later off
 * again. VpnErrorMessage draws the themed banner text inside the expand and shrink animation.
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
import kotlinx.coroutines.delay
import timber.log.Timber
import tv.app1001.android.R

@Composable
fun VpnStatus(
    contentPadding: PaddingValues = PaddingValues(0.dp),
    show: Boolean,
    autoHideDuration: Long
) {
    // Starts false, so nothing shows until the effect runs; the banner then expands in if show is
    // true.
    var visible by remember { mutableStateOf(false) }
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically(),
        exit = shrinkVertically(),
    ) {
        VpnErrorMessage()
    }
    // Restarts on each change of show and cancels any pending delay; if show turns false mid-wait,
    // visible becomes false at once and the old timer never fires.
    LaunchedEffect(show) {
        visible = show
        if (show) {
            // autoHideDuration is given in seconds
            delay(timeMillis = autoHideDuration * 1_000L)
            // Hides even though show stays true; the banner comes back only after show turns false
            // and then true again, since the effect is keyed on its value.
            visible = false
        }

        // When show is true this runs only after the wait and logs false; a cancelled wait logs
        // nothing.
        Timber.tag("Vpn manager").d("visibility ${visible}")
    }
}

@Composable
fun VpnErrorMessage() {
    val colorPalette: AppColors = ElevateLocals.LocalElevateColorPalette.current
    val vpnErrorMessageTitle = StringResources.resolveString(R.string.vpnErrorMessageTitle)

    // Same layout as the offline banner: colour behind the status bar, centred text padded 8 dp.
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
                text = vpnErrorMessageTitle,
                color = colorPalette.bannerContent,
                fontSize = TextUnit(15.0f, type = TextUnitType.Sp),
            )
        }
    }
}
