package app.http.config

import io.ktor.http.HeadersBuilder

/**
 * Adds each header from the given map to the header builder.
 */
class HeaderSetterBlock(
    private val headers: Map<String, String>,
) : (HeadersBuilder) -> Unit {
    override fun invoke(builder: HeadersBuilder) {
        // An empty map adds nothing; entries reach builder.append in map iteration order.
        headers.forEach { (key, value) ->
            builder.append(key, value)
        }
    }
}
