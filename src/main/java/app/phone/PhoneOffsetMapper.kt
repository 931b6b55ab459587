/*
 * Maps cursor offsets between the raw digits and the dashed text by counting the digit slots in
 * the formatter's pattern.
 */
package app.phone

import androidx.compose.ui.text.input.OffsetMapping
import kotlin.math.abs

class PhoneOffsetMapper(val formatter: PhoneFormatter) : OffsetMapping {

    override fun originalToTransformed(offset: Int): Int {
        val absOffset = abs(offset)
        if (absOffset == 0) return 0
        var pattern = formatter.pattern
        var digitCount = 0
        // Cut the pattern just before the digit slot that reaches the offset
        for (i in 0 until pattern.length) {
            if (pattern[i] == '#') digitCount++
            if (digitCount >= absOffset) {
                pattern = pattern.substring(0, i)
                break
            }
        }
        // Example: for offset 5 the fifth '#' is at index 5, so the pattern is cut to length 5 and
        // the result is 6, just past that digit in "1234-5".
        return pattern.length + 1
    }

    override fun transformedToOriginal(offset: Int): Int {
        return formatter.pattern.take(abs(offset)).count { it == '#' }
    }
}
