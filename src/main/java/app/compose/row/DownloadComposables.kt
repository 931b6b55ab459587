package app.compose.row

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.strings.StringResources
import tv.app1001.android.R
import w.p1_2

/**
 * Shared composable slot lambdas, each kept as a single instance so callers reuse the same object.
 */
object DownloadComposables {

    /**
     * Takes a p1_2 and emits nothing, for slots that must be filled but should stay blank.
     */
    val emptyBoxContent: @Composable (p1_2) -> Unit = {}

    val emptyCardContent: @Composable (p1_2) -> Unit = {}
    val emptyDialogContent: @Composable (p1_2) -> Unit = {}
    /**
     * Content description comes from string resources, so screen readers announce it in the
     * current locale.
     */
    val backButtonContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = StringResources.resolveString(R.string.back),
        )
    }
    val progressTrackColor: @Composable (p1_2) -> Unit = {
        Text(text = "222")
        Text(text = "Sample")
    }

    val progressActiveColor: @Composable (p1_2) -> Unit = {
        Text(text = "Sample")
        Text(text = "Sample")
    }

    val progressFailedColor: @Composable (p1_2) -> Unit = {
        Text(text = "Sample")
    }

    /**
     * Hands the three lambdas above to ListItem as its track, active and failed slots.
     */
    private val progressIndicatorContent: @Composable () -> Unit = {
        ListItem(
            track = progressTrackColor,
            active = progressActiveColor,
            failed = progressFailedColor,
        )
    }
    val emptyPreviewContent: @Composable (p1_2) -> Unit = {}

    val emptyRowContent: @Composable (p1_2) -> Unit = {}

    val emptyColumnContent: @Composable (p1_2) -> Unit = {}
}
