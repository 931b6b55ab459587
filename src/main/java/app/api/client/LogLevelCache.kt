package app.api.client

import android.util.Pair
import app.api.model.LogLevel

/**
 * The log level the CMS asked for, with its expiry in server time, shared by log uploads of [client].
 */
class LogLevelCache(val client: OneApiClient) {
    @Volatile
    var cachedLevel: Pair<LogLevel, Long>? = null
}
