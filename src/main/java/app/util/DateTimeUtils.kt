package app.util

import android.content.Context
import cms.PublishService
import java.time.LocalDateTime
import java.time.ZoneId
import org.json.JSONObject

/**
 * Clock and conversion helpers for the TV guide and the channel page: the local date-time now and
 * epoch millis of a local date-time in the device's time zone; and the read of a single CMS entry.
 */
object DateTimeUtils {
    /**
     * The current local date-time in the device's time zone.
     */
    fun now(): LocalDateTime = LocalDateTime.now()

    /**
     * The current time as epoch millis.
     */
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * Epoch millis of [dateTime] read in the device's time zone.
     */
    fun toEpochMillis(dateTime: LocalDateTime): Long =
        dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /**
     * The CMS entry [entryId] as JSON, its texts in [locale] (the CMS default locale when null).
     * Blocks on the request; a failed request throws.
     */
    fun fetchJsonEntry(publishService: PublishService, context: Context, entryId: String, locale: String? = null): JSONObject =
        publishService.getEntry(entryId, locale)
}
