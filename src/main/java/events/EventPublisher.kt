package events

import app.api.model.LogLevel

/**
 * Sends the app's log events to the CMS log service.
 */
interface EventPublisher {
    fun publish(level: LogLevel, message: String)
}
