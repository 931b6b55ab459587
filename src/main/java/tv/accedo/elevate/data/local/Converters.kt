/*
 * Room type converters that store Calendar as epoch milliseconds, and image lists and stream
 * details as kotlinx JSON strings.
 */
package tv.accedo.elevate.data.local

import androidx.room.TypeConverter
import java.util.Calendar
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.StreamDetails

@Serializable
object Converters {

    @TypeConverter
    fun calendarToDatestamp(calendar: Calendar): Long {
        return calendar.timeInMillis
    }

    @TypeConverter
    fun datestampToCalendar(value: Long): Calendar {
        // Only the instant is stored, so the restored Calendar uses the device's current time zone
        // and locale, not the ones it was saved with.
        val cal = Calendar.getInstance()
        cal.timeInMillis = value

        return cal
    }

    @TypeConverter
    fun fromList(value: List<Image>): String {
        return Json.encodeToString(value)
    }

    @TypeConverter
    fun toList(value: String): List<Image> {
        // Malformed JSON throws here, unlike the stream-details converter.
        return Json.decodeFromString(value)
    }

    @TypeConverter
    fun fromStreamingDetails(value: StreamDetails?): String {
        val defaultValue = ""
        return try {
            Json.encodeToString(value)
        } catch (e: Exception) {
            defaultValue
        }
    }

    @TypeConverter
    fun toStreamingDetails(value: String): StreamDetails? {
        val defaultValue: StreamDetails? = null
        return try {
            // An empty column left by a failed encode fails to parse and comes back as null, the
            // same as a stored null.
            Json.decodeFromString<StreamDetails?>(value)
        } catch (e: Exception) {
            defaultValue
        }
    }
}
