package app.util

import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Clock and conversion helpers for the TV guide and the channel page: the local date-time now and
 * epoch millis of a local date-time in the device's time zone.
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
}
