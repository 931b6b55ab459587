/*
 * Shows a block of text under a top spacer and hides it behind a placeholder in a lightened
 * primary colour while isLoading is true. Empty text renders nothing at all. Screens up to 904dp
 * wide hand the text to ShowText. Wider screens draw it directly with Text at a fixed size and
 * line height.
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
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.google.accompanist.placeholder.material.placeholder
import app.theme.ColorTokens
import app.theme.ElevateLocals

@Composable
fun TextOrPlaceholder(
    text: String,
    isLoading: Boolean
) {
    // Because text is a non-null String, this only checks for emptiness. Empty text emits neither
    // the spacer nor the text.
    if (!text.isNullOrEmpty()) {
        Spacer(modifier = Modifier.height(Dimens.synopsisTopSpacing))
        when {
            // The boundary is inclusive: a width of 904dp takes the ShowText branch, and 905dp
            // takes the Text branch.
            LocalConfiguration.current.screenWidthDp <= 904 -> {
                ShowText(
                    content = text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.spacingNormal)
                        .placeholder(
                            visible = isLoading,
                            color = ColorTokens.lighten(ElevateLocals.LocalElevateColorPalette.current.colorPrimary)
                        )
                )
            }
            else -> {
                // The fontSize, lineHeight and color passed here take precedence over the matching
                // values in body1.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.spacingNormal)
                        .placeholder(
                            visible = isLoading,
                            color = ColorTokens.lighten(ElevateLocals.LocalElevateColorPalette.current.colorPrimary)
                        ),
                    text = text,
                    style = MaterialTheme.typography.body1,

                    color = ColorTokens.textColor(ElevateLocals.LocalElevateColorPalette.current.colorText),

                    fontSize = 18.sp,

                    lineHeight = 28.sp,

                    overflow = TextOverflow.Ellipsis,

                    )
            }
        }
    }
}
