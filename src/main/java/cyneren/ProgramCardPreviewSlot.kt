/*
 * Renders one ProgramItem with fixed sample text and empty Image values, for previewing the card.
 */
package cyneren

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import tv.accedo.elevate.domain.model.Image

@Composable
internal fun ProgramCardPreviewSlot() {
    ProgramItem(
        Modifier,
        "12:00 - 13:00",
        Image(),
        "Alcaraz vs. Sinner",
        "Sports",
        Image(),
        0.5f,
    )
}
