/*
 * Holds the clear button's icon as a reusable composable lambda. It draws the close drawable
 * tinted white, with the resolved clear string as its description.
 */
package search

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.strings.resolveString
import tv.app1001.android.R

object SearchClearButtonComposables {
    val clearButton: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = resolveString(R.string.clear),
            tint = Color.White
        )
    }
}
