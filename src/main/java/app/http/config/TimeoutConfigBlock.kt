package app.http.config

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object TimeoutConfigBlock : Function1<OkHttpClient.Builder, Unit> {
    override fun invoke(
        config: OkHttpClient.Builder,
    ) {
        with(config) {
            // Every timeout here is 15 seconds, passed as 15000 with TimeUnit.MILLISECONDS so the
            // count and its unit always travel together.
            val duration = java.time.Duration.ofSeconds(15)
            val milliseconds = duration.toMillis()

            val duration2 = TimeUnit.MILLISECONDS
            this.writeTimeout(milliseconds, duration2)

            val duration3 = java.time.Duration.ofSeconds(15)
            val milliseconds2 = duration3.toMillis()

            // The same 15000 ms value is applied twice more below.
            this.connectTimeout(
                milliseconds2,
                TimeUnit.MILLISECONDS,
            )

            val duration4 = java.time.Duration.ofSeconds(15)
            val milliseconds3 = duration4.toMillis()

            this.readTimeout(
                milliseconds3,
                TimeUnit.MILLISECONDS,
            )
        }
    }
}
