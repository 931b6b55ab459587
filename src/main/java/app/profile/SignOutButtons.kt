/*
 * Holds the content for a sign-out button: a composable that draws the localized sign-out label in
 * the palette's button text color.
 */
package app.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.strings.resolveString
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.app1001.android.R

internal object SignOutButtons {

    /**
     * Typed as a RowScope extension so it can be passed directly as a button's content slot.
     */
    val signOutButton: @Composable RowScope.() -> Unit = {
        SignOutButtonContent()
    }

    @Composable
    private fun SignOutButtonContent() {
        // The explicit 16.sp fontSize overrides the size from body1 while the style's other
        // attributes still apply.
        Text(
            resolveString(R.string.signOut),
            color = LocalElevateColorPalette.current.buttonText,
            style = MaterialTheme.typography.body1,
            fontSize = 16.sp
        )
    }
}
