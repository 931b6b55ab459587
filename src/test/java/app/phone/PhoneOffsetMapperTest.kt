package app.phone

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test

/** The voucher field's dash mask maps cursor offsets both ways within the shown text. */
class PhoneOffsetMapperTest {
    @Test
    fun offsetsMapAcrossTheDashes() {
        val transformed = PhoneFormatter().filter(AnnotatedString("123456"))
        assertEquals("1234-56", transformed.text.text)
        val mapping = transformed.offsetMapping
        assertEquals(4, mapping.originalToTransformed(4))
        assertEquals(6, mapping.originalToTransformed(5))
        assertEquals(7, mapping.originalToTransformed(6))
        assertEquals(5, mapping.transformedToOriginal(6))
        assertEquals(6, mapping.transformedToOriginal(7))
    }
}
