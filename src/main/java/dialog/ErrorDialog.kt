/*
 * Composable error dialog: a full-width surface with a headline row, whose leading action button
 * calls onDismiss, above a scrolling HTML body. Before rendering, a right-to-left mark is added
 * before each parenthesis in the body text. The body is right-aligned only when localeCode is "ar"
 * and justified otherwise.
 */
package dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.row.ActionButton
import app.compose.row.HeadlineRow
import app.compose.row.Surface
import htmltext.HtmlText

@Composable
fun ErrorDialog(
    onDismiss: () -> Unit,
    title: String,
    contextText: String,
    localeCode: String,
) {
    Surface {
        Column(Modifier.fillMaxWidth()) {
            HeadlineRow(
                leadingContent = { ActionButton(onDismiss) },
                headlineText = title,
            )
            // The scroll state is remembered across recompositions, so the body keeps its position
            // while the dialog is shown.
            Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                // The marks are inserted for every locale, not only Arabic: "(a)" becomes
                // "&rlm;(a&rlm;)".
                HtmlText(
                    // Each parenthesis is preceded by a right-to-left mark entity
                    text = contextText.replace("(", "&rlm;(")
                        .replace(")", "&rlm;)"),
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 64.dp),
                    textAlign = if (localeCode == "ar") TextAlign.Right else TextAlign.Justify,
                )
            }
        }
    }
}
