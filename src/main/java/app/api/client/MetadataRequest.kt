package app.api.client

import android.content.Context
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * A metadata fetch of [client] at [url], with the helpers that name and date its offline copy.
 */
class MetadataRequest(val client: OneApiClient, val context: Context, val url: String) {
    companion object {
        /** HTTP date format for If-Modified-Since. */
        @JvmField
        val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }

        /** The cache key of a request URL: the URL without its query. */
        @JvmStatic
        fun cacheKey(url: String): String = url.substringBefore('?')

        /** Lowercase hex MD5 of [value], used in cache file names. */
        @JvmStatic
        fun hash(value: String): String =
            MessageDigest.getInstance("MD5").digest(value.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
    }
}
