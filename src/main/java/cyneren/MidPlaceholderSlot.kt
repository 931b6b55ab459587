/*
 * Draws one fixed 35 by 16 dp placeholder bar, coloured from the theme palette, with square
 * corners.
 */
package cyneren

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.material.placeholder
import app.theme.ElevateLocals.LocalElevateColorPalette

@Composable
internal fun MidPlaceholderSlot() {
    // With visible set to true, the empty Box is always covered by the placeholder. The 35 dp
    // width differs from the 40 dp midPlaceholderSlot in ProgramListPlaceholders.
    Box(
        Modifier
            .size(
                width = 35.dp,
                height = 16.dp,
            )
            .placeholder(
                visible = true,
                color = LocalElevateColorPalette.current.placeholder,
                shape = RoundedCornerShape(0)
            )
    )
}
