/*
 * Stores a label's text, style and selected flag, so that calling the object in composable code
 * renders them through ProgramDetailsLayout.Label.
 */
package app.contentdetail

import androidx.compose.runtime.Composable

class DetailLabelContent(
    private val label: String,
    private val style: Int,
    private val selected: Boolean
) {

    @Composable
    operator fun invoke() {
        ProgramDetailsLayout.Label(
            label = label,
            selected = selected,
            style = style
        )
    }

}
