/*
 * Holds shared time and date formatters; the SimpleDateFormat ones use Locale.ROOT, while
 * ofPattern without a locale uses the default locale.
 */
package app.availability

import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Locale

object DateFormats {
    val timeFormat = SimpleDateFormat("HH:mm", Locale.ROOT)
    val dateFormat = SimpleDateFormat("EEE, MMM d", Locale.ROOT)
    val dateFormatter = DateTimeFormatter.ofPattern("EEE, MMM d")
    val monthFormatter = DateTimeFormatter.ofPattern("MMMM")
}
