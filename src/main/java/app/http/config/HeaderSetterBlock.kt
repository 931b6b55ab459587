package app.http.config

import ia.m_2

/**
 * Adds each header from the given map to the header builder.
 */
class HeaderSetterBlock(
    private val headers: Map<String, String>,
) : (m_2) -> Unit {
    override fun invoke(builder: m_2) {
        // An empty map adds nothing; entries reach builder.d in map iteration order.
        headers.forEach { (key, value) ->
            builder.d(key, value)
        }
    }
}
