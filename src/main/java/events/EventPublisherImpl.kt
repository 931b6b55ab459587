package events

import android.content.Context
import app.api.model.LogEntry
import app.api.model.LogLevel
import cms.PublishService
import java.util.concurrent.Executors
import timber.log.Timber

/**
 * [EventPublisher] that uploads each event through [publishService] on its own background thread,
 * one at a time in the order published; a failed upload is logged and dropped.
 */
class EventPublisherImpl(
    private val context: Context,
    private val publishService: PublishService
) : EventPublisher {
    private val executor = Executors.newSingleThreadExecutor()

    override fun publish(level: LogLevel, message: String) {
        val entry = LogEntry(level, "${context.packageName}: $message")
        executor.execute {
            try {
                publishService.uploadLogs(listOf(entry))
            } catch (e: Exception) {
                Timber.w(e, "Log upload failed")
            }
        }
    }
}
