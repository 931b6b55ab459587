package app.http.config

import ba.f_2

object LoggingConfigBlock : (f_2.b_2) -> Unit {
    override fun invoke(
        config: f_2.b_2,
    ) {
        // Each invoke creates a new TimberLogger; the level is the raw value 1.
        config.b = TimberLogger()
        // logging level
        config.c = 1
    }
}
