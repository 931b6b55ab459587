package app.datastore.datasource

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Edit block that writes the given Sentry id under sentryIdKey, replacing any previous value.
 */
internal class SetSentryIdBlock(private val sentryId: String) :
    Function1<MutablePreferences, Unit> {
    override fun invoke(mutablePrefs: MutablePreferences) {
        mutablePrefs[sentryIdKey] = sentryId
    }
}
