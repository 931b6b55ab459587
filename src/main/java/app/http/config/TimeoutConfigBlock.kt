/*
 * Sets OkHttp's write, connect and read timeouts to one shared limit, applied to a builder.
 */
package app.http.config

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object TimeoutConfigBlock : Function1<OkHttpClient.Builder, Unit> {
    override fun invoke(
        config: OkHttpClient.Builder,
    ) {
        with(config) {
            // Fifteen seconds converts to 15000 milliseconds, and all three timeouts below use
            // this value.
            val milliseconds = java.time.Duration.ofSeconds(15).toMillis()

            this.writeTimeout(milliseconds, TimeUnit.MILLISECONDS)

            this.connectTimeout(
                milliseconds,
                TimeUnit.MILLISECONDS,
            )

            this.readTimeout(
                milliseconds,
                TimeUnit.MILLISECONDS,
            )
        }
    }
}
