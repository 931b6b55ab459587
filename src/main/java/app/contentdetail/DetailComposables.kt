/*
 * Holds shared composable lambdas for detail screens: two that draw nothing, for empty slots, and
 * one that shows the localized play-trailer label.
 */
package app.contentdetail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.strings.localizedString
import tv.app1001.android.R

object DetailComposables {
    val emptyContentLambda: @Composable BoxScope.() -> Unit = {}

    val playTrailerButtonLambda: @Composable RowScope.() -> Unit = {
        Text(localizedString(R.string.playTrailer))
    }

    val emptySlotLambda: @Composable () -> Unit = {}
}
