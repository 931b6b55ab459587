package app.datastore.datasource

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Edit block that writes the session UUID under sessionUuidKey, replacing any previous value.
 */
internal class SetSessionUuidBlock(private val sessionUuid: String) :
    Function1<MutablePreferences, Unit> {
    override fun invoke(mutablePrefs: MutablePreferences) {
        mutablePrefs[sessionUuidKey] = sessionUuid
    }
}
