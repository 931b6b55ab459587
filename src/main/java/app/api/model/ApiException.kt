package app.api.model

/**
 * A failed CMS call; [code] tells the kind (1 network, 3 unreadable answer, 5 nothing cached,
 * 6 unusable cache).
 */
class ApiException(val code: Int, cause: Throwable?) : Exception("CMS call failed ($code)", cause)
