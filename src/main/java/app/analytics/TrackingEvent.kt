package app.analytics

/**
 * One analytics event as the app's tracking blocks fill it in: a name, string parameters and, for
 * errors, a type and the throwable. The other member names are the spellings callers use for the
 * same name and parameters.
 */
class TrackingEvent(var name: String = "") {

    val properties: MutableMap<String, String> = mutableMapOf()

    var type: String? = null

    var error: Throwable? = null

    var action: String by ::name
    var key: String by ::name
    var eventName: String by ::name
    var event: String by ::name
    var actionName: String by ::name

    var exception: Throwable?
        get() = error
        set(value) { error = value }

    val attributes: MutableMap<String, String>?
        get() = properties

    fun params(): MutableMap<String, String>? = properties

    fun properties(): MutableMap<String, String>? = properties

    fun put(key: String, value: String?) {
        if (value != null) properties[key] = value
    }

    operator fun set(key: String, value: String?) = put(key, value)

    fun addParam(key: String, value: String?) = put(key, value)

    fun attribute(key: String, value: String?) = put(key, value)

    fun property(key: String, value: String?) = put(key, value)

    fun param(key: String, value: String?) = put(key, value)

    /** An error event is one typed "error" or carrying a throwable. */
    val isError: Boolean
        get() = type == "error" || error != null
}
