/*
 * Returns RowScope content, the kind button slots take, that shows one string resource.
 */
package app.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

fun TextButtonLabel(textResId: Int): @Composable RowScope.() -> Unit = {
    Text(text = stringResource(textResId))
}
