/*
 * Renders a full-width, clickable row with a language label above the current language name and an
 * arrow image below them. Clicking anywhere in the row calls onClick. ConstraintStart stretches
 * the text column across the width and ends it at the arrow's top. ConstraintEnd pins the arrow to
 * the bottom, centered horizontally.
 */
package app.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.compose.ConstraintLayout
import app.strings.resolveString
import tv.app1001.android.R

@Composable
internal fun LanguageRow(currentLanguage: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    ConstraintLayout(modifier = modifier
        .fillMaxWidth()
        .clickable(onClick = onClick)) {
        val (header, arrow) = createRefs()
        // Picks the arrow by layout direction: a left arrow in right-to-left layouts and a right
        // arrow otherwise, so it points toward the trailing side.
        val arrowId: Int = when(LocalLayoutDirection.current) {
            LayoutDirection.Rtl -> R.drawable.arrow_left
            else -> R.drawable.arrow_right
        }
        // remember keyed on arrow reuses the same ConstraintStart instance across recompositions
        // until the reference changes.
        Column(modifier = Modifier.constrainAs(header, remember(arrow) { ConstraintStart(arrow) })) {
            Text(
                text = resolveString(R.string.language),
                style = MaterialTheme.typography.subtitle2
            )
            Text(text = currentLanguage,
                style = MaterialTheme.typography.subtitle2
            )
        }
        // contentDescription is null, so accessibility services treat the arrow as decorative.
        Image(
            painter = painterResource(id = arrowId),
            contentDescription = null,
            modifier = Modifier.constrainAs(arrow, ConstraintEnd)
        )
    }
}
