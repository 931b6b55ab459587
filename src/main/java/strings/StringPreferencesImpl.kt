package strings

import android.content.Context

/**
 * [StringPreferences] in the app's shared preferences file "string_preferences"; a null value
 * removes the key.
 */
class StringPreferencesImpl(context: Context) : StringPreferences {
    private val prefs = context.getSharedPreferences("string_preferences", Context.MODE_PRIVATE)

    override fun getString(key: String): String? = prefs.getString(key, null)

    override fun putString(key: String, value: String?) {
        prefs.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }
}
