package app.api.model

import org.json.JSONObject

/**
 * One log line for the CMS log upload.
 */
class LogEntry(val level: LogLevel, val message: String, val timestamp: Long = System.currentTimeMillis()) {
    fun toJson(): JSONObject = JSONObject()
        .put("logType", level.name)
        .put("message", message)
        .put("timestamp", timestamp)
}
