/*
 * Forwards each Ktor log message to Timber at debug level.
 */
package app.http.config

import io.ktor.client.plugins.logging.Logger
import timber.log.Timber

class TimberLogger : Logger {
    override fun log(message: String) {
        Timber.Forest.d(message)
    }
}
