package strings

/**
 * Small text values the app keeps between launches, by key.
 */
interface StringPreferences {
    fun getString(key: String): String?

    fun putString(key: String, value: String?)
}
