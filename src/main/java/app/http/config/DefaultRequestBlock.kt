package app.http.config

import io.ktor.client.plugins.DefaultRequest.DefaultRequestBuilder
import io.ktor.http.takeFrom

/**
 * Default request block that configures the base URL and default headers.
 */
class DefaultRequestBlock(
    private val url: String,
    private val headers: Map<String, String>,
) : (DefaultRequestBuilder) -> Unit {
    override fun invoke(
        defaultRequest: DefaultRequestBuilder,
    ) {
        // The base URL goes onto defaultRequest.url before any headers are added.
        defaultRequest.url.takeFrom(
            url,
        )

        // Reuses HeaderSetterBlock; an empty map leaves defaultRequest.headers unchanged.
        HeaderSetterBlock(
            headers = headers,
        ).invoke(
            builder = defaultRequest.headers,
        )
    }
}
