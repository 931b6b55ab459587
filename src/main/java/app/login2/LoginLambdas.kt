/*
 * Holds composable slot lambdas for the login screen: an empty slot, the default title built from
 * LoginTitle, and the app logo drawn at a fixed 76 by 32 dp with no content description.
 */
package app.login2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import tv.app1001.android.R

/**
 * As object vals, each lambda is a single instance reused wherever it is passed.
 */
object LoginLambdas {
    /** Empty content slot */
    val EmptyContentLambda: @Composable () -> Unit = { }

    /** Login page title */
    val TitleContentLambda: @Composable () -> Unit = {
        LoginTitle()
    }

    /** App logo */
    val LogoContentLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.logo_1001),
            contentDescription = null,
            modifier = Modifier.size(76.dp, 32.dp),
        )
    }
}
