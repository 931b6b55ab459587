package cms

import app.api.model.ApiException
import app.api.model.LogEntry
import org.json.JSONObject

/**
 * The CMS publishing API: the list of locales, single content entries by id in a locale, and the
 * app log upload.
 */
interface PublishService {
    /** The answer of GET locales: {locales: [{code, ...}], defaultLocale}. */
    @Throws(ApiException::class)
    fun getLocales(): JSONObject

    /** The entry [id] with its texts in [locale] (the CMS default when null). */
    @Throws(ApiException::class)
    fun getEntry(id: String, locale: String?): JSONObject

    /** Uploads [logs] at the log level the CMS asks for (nothing when it asks for none). */
    @Throws(ApiException::class)
    fun uploadLogs(logs: List<LogEntry>)
}
