/*
 * Holds reusable composable lambdas as properties, so callers can pass them straight into slot
 * parameters without writing new lambdas. Most take a RowScope and emit nothing. The back-button
 * lambda draws an icon, and three RowScope lambdas emit fixed text that a private lambda hands, in
 * order, to ListItem's first, second and third content slots.
 */
package app.compose.row

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.strings.StringResources
import tv.app1001.android.R
import androidx.compose.foundation.layout.RowScope

object DownloadComposables {

    /**
     * Takes a RowScope and emits nothing, for slots that must be filled but should stay blank.
     */
    val emptyBoxContent: @Composable (RowScope) -> Unit = {}

    val emptyCardContent: @Composable (RowScope) -> Unit = {}
    val emptyDialogContent: @Composable (RowScope) -> Unit = {}
    /**
     * The icon's accessibility label comes from R.string.back through
     * StringResources.resolveString, not from a literal.
     */
    val backButtonContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = StringResources.resolveString(R.string.back),
        )
    }
    val progressTrackColor: @Composable (RowScope) -> Unit = {
        Text(text = "222")
        Text(text = "Sample")
    }

    val progressActiveColor: @Composable (RowScope) -> Unit = {
        Text(text = "Sample")
        Text(text = "Sample")
    }

    val progressFailedColor: @Composable (RowScope) -> Unit = {
        Text(text = "Sample")
    }

    /**
     * Passes the three lambdas by reference rather than calling them, so ListItem decides where
     * and whether they are composed.
     */
    private val progressIndicatorContent: @Composable () -> Unit = {
        ListItem(
            firstContent = progressTrackColor,
            secondContent = progressActiveColor,
            thirdContent = progressFailedColor,
        )
    }
    val emptyPreviewContent: @Composable (RowScope) -> Unit = {}

    val emptyRowContent: @Composable (RowScope) -> Unit = {}

    val emptyColumnContent: @Composable (RowScope) -> Unit = {}
}
