/*
 * Thin composable that renders an ActionButton wired to the given click callback.
 */
package app.profile

import androidx.compose.runtime.Composable
import app.compose.row.ActionButton

@Composable
internal fun ProfileActionBar(onClick: () -> Unit) {
    ActionButton(onClick)
}
