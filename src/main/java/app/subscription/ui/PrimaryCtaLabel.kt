/*
 * Composable label that resolves the state's secondaryTextRes through StringResources and shows it
 * as bold 20sp text in the theme's text color; when secondaryTextRes is null, the Text is still
 * drawn, with an empty string.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.strings.StringResources
import app.theme.ElevateLocals.LocalElevateColorPalette

class PrimaryCtaLabel(private val state: PaymentState)  {
    @Composable
    operator fun invoke(scope: RowScope) {


        val label = state.secondaryTextRes?.let { StringResources.resolveString(it) }
        Text(
            text = label ?: "",
            color =  LocalElevateColorPalette.current.textColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
