/*
 * Renders a section header when an instance is invoked as a composable: the text as a full-width
 * title, then a small full-width spacer.
 */
package app.ui.asset

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ElevateDimens

data class HeaderItemContent(val text: String) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxWidth()) {
            SectionTitle(
                title = text,
                modifier = Modifier.fillMaxWidth()
            )
            // This gap keeps the title apart from whatever the caller places next.
            Spacer(Modifier.height(ElevateDimens.spacingXs).fillMaxWidth())
        }
    }
}
