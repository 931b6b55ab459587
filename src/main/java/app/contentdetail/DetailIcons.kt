/*
 * Holds shared composable lambdas for detail screens: a close icon with a localized content
 * description, and an error state with retry turned off and a no-op retry callback.
 */
package app.contentdetail

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.strings.localizedString
import tv.app1001.android.R

object DetailIcons {
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.close),
            localizedString(R.string.close),
        )
    }

    val errorStateLambda: @Composable () -> Unit = {
        ErrorState(
            showRetry = false,
            onRetry = {},
        )
    }
}
