package app.datastore.datasource

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Edit block that writes the locale code under localeKey exactly as given.
 */
internal class SetLocaleCodeBlock(private val localeCode: String) :
    Function1<MutablePreferences, Unit> {
    override fun invoke(mutablePrefs: MutablePreferences) {
        mutablePrefs[localeKey] = localeCode
    }
}
