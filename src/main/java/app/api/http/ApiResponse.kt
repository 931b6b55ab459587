package app.api.http

import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A CMS answer: status code, body bytes and the server's Date header.
 */
class ApiResponse(val code: Int, val body: ByteArray?, private val dateHeader: String?) {
    fun bodyString(): String = body?.toString(StandardCharsets.UTF_8) ?: ""

    /** The server's date in epoch milliseconds, or the local clock when it sent none. */
    fun date(): Long =
        dateHeader?.let { runCatching { httpDateFormat().parse(it)?.time }.getOrNull() }
            ?: System.currentTimeMillis()

    companion object {
        fun httpDateFormat() = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).apply {
            timeZone = java.util.TimeZone.getTimeZone("GMT")
        }
    }
}
