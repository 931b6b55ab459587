/*
 * HtmlCompat parses the fragment into a Spanned. Its plain text is copied into an AnnotatedString,
 * and its style, underline and URL spans become Compose span styles over the same ranges. Parsing
 * is remembered per text, so recomposition reuses it.
 */
package htmltext

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.text.style.URLSpan
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.text.HtmlCompat

/**
 * Shows an HTML fragment (a page's body text) as styled text: bold, italic, underline and links
 * keep their look; entities such as `&rlm;` are decoded.
 */
@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
) {
    // Keyed on text, so the HTML is parsed again only when the string changes.
    val annotated = remember(text) { HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT).toAnnotatedString() }
    Text(text = annotated, modifier = modifier, textAlign = textAlign, color = LocalContentColor.current)
}

private fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    val source = this@toAnnotatedString
    // The plain text goes in first so the Spanned offsets read below index the same characters
    // here.
    append(source.toString())
    source.getSpans(0, source.length, Any::class.java).forEach { span ->
        val start = source.getSpanStart(span)
        val end = source.getSpanEnd(span)
        // Span types not listed, and StyleSpan styles other than bold, italic and bold-italic, add
        // nothing; a URLSpan only gets an underline.
        when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                Typeface.BOLD_ITALIC -> addStyle(SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end)
            }
            is UnderlineSpan, is URLSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
        }
    }
}
