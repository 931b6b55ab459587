// Stand-in for the Brightcove Player SDK's request options (com.brightcove.player.network), which
// the registry does not serve. Only the members the app calls.
package com.brightcove.player.network

/** Extra query parameters (e.g. config_id) sent with a catalogue request. */
class HttpRequestConfig private constructor(val queryParameters: Map<String, String>) {
    class Builder {
        private val query = LinkedHashMap<String, String>()

        fun addQueryParameter(key: String, value: String): Builder = apply { query[key] = value }

        fun build(): HttpRequestConfig = HttpRequestConfig(LinkedHashMap(query))
    }
}
