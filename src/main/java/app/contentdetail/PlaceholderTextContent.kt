/*
 * Draws one optional paragraph of body text, covered by a placeholder block while showPlaceholder
 * is true and coloured with ColorTokens.dimmed of the primary colour.
 */
package app.contentdetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens
import app.theme.ElevateLocals
import com.google.accompanist.placeholder.material.placeholder

class PlaceholderTextContent(
    private val text: String,
    private val showPlaceholder: Boolean
) {
    @Composable
    operator fun invoke() {
        run {
            // Empty text emits nothing, not even the spacers, so an absent section takes no space
            // in the list.
            if (text.length > 0) {
                Spacer(modifier = Modifier.height(ColumnDefaults.sectionSpacing))
                val localElevateColorPalette = ElevateLocals.LocalElevateColorPalette.current
                // Padding comes before placeholder in the chain, so the placeholder covers only
                // the text inside the horizontal padding.
                val modifier = Modifier
                    .padding(horizontal = ColumnDefaults.horizontalPadding)
                    .placeholder(
                        visible = showPlaceholder,
                        color = ColorTokens.lighten(localElevateColorPalette.colorSurface)
                    )
                val style = MaterialTheme.typography.body1
                val color = ColorTokens.dimmed(localElevateColorPalette.colorPrimary)
                Text(
                    text = text,
                    modifier = modifier,
                    color = color,
                    fontSize = 16.sp,
                    style = style
                )
                // This fixed 20dp gap below the text comes on top of the sectionSpacing gap above
                // it.
                Spacer(modifier = Modifier.fillMaxWidth().height(20.dp))
            }
        }
    }
}
