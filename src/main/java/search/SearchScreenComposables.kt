/*
 * Holds shared composable lambdas for the search screen: a back icon, a confirm button label and a
 * content-unavailable text, all with text from string resources.
 */
package search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.strings.resolveString
import tv.app1001.android.R

object SearchScreenComposables {
    val backIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_back),
            contentDescription = ""
        )
    }

    /**
     * The RowScope receiver matches Button's content parameter, so this can be passed directly as
     * a button's content.
     */
    val confirmButton: @Composable RowScope.() -> Unit = {
        Text(text = resolveString(R.string.okButton))
    }

    val unavailableText: @Composable () -> Unit = {
        Text(text = resolveString(R.string.contentDetailUnavailable))
    }
}
