package app.http.config

import ia.g0_2
import z9.f_2.a_2

/**
 * Default request block that configures the base URL and default headers.
 */
class DefaultRequestBlock(
    private val url: String,
    private val headers: Map<String, String>,
) : (a_2) -> Unit {
    override fun invoke(
        defaultRequest: a_2,
    ) {
        // The base URL goes onto defaultRequest.b before any headers are added.
        g0_2.b(
            defaultRequest.b,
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
