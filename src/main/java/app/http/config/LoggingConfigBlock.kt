package app.http.config

import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging

object LoggingConfigBlock : (Logging.Config) -> Unit {
    override fun invoke(
        config: Logging.Config,
    ) {
        // Each invoke creates a new TimberLogger; the level is HEADERS.
        config.logger = TimberLogger()
        // logging level
        config.level = LogLevel.HEADERS
    }
}
