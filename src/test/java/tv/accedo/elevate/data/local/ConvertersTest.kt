/*
 * Round-trips the values that Converters encodes for Room columns: an image list, stream details
 * and a Calendar are each encoded, decoded back and compared. The second test fixes the failure
 * rule: text that is not JSON, or the encoding of null, decodes to null instead of throwing.
 */
package tv.accedo.elevate.data.local

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.StreamDetails

/** The Room type converters that the local asset table stores its images, stream and dates with. */
class ConvertersTest {
    @Test
    fun imagesStreamAndDatesRoundTrip() {
        // The URL holds a literal $w, escaped in the Kotlin source, so the test shows that the
        // placeholder survives the round trip unchanged.
        val images = listOf(Image(Image.Type.Backdrop, 1.78F, "https://img/x?w=\$w", "https://img/x"))
        assertEquals(images, Converters.toList(Converters.fromList(images)))
        val stream = StreamDetails("https://cdn/v.mpd", "widevine", "p1")
        assertEquals(stream, Converters.toStreamingDetails(Converters.fromStreamingDetails(stream)))
        val cal = Calendar.getInstance().apply { timeInMillis = 1_700_000_000_000L }
        // Only timeInMillis is compared, so the check holds whatever time zone the decoded
        // Calendar ends up with.
        assertEquals(cal.timeInMillis, Converters.datestampToCalendar(Converters.calendarToDatestamp(cal)).timeInMillis)
    }

    @Test
    fun malformedStreamDetailsFallBackToNull() {
        assertNull(Converters.toStreamingDetails("not json"))
        assertNull(Converters.toStreamingDetails(Converters.fromStreamingDetails(null)))
    }
}
