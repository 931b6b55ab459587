/*
 * Shows typed digits in groups of four separated by dashes, and supplies a PhoneOffsetMapper to
 * keep cursor positions in step with the dashed text.
 */
package app.phone

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PhoneFormatter : VisualTransformation {

    val pattern: String = "####-####-####-####-####"

    // Positions in the pattern that hold separators instead of digits
    val separatorPositions: List<Int> = pattern.indices.filter { pattern[it] != '#' }

    override fun filter(text: AnnotatedString): TransformedText {
        var out = ""
        var maskIndex = 0
        text.text.forEach { char ->
            while (separatorPositions.contains(maskIndex))
                out += pattern[maskIndex++]
            out += char
            maskIndex++
        }
        return TransformedText(AnnotatedString(out), PhoneOffsetMapper(this))
    }
}
