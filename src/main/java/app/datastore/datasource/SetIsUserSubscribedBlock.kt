package app.datastore.datasource

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Edit block that writes the subscribed flag under isSubscribedKey, replacing the old value.
 */
internal class SetIsUserSubscribedBlock(private val isUserSubscribed: Boolean) :
    Function1<MutablePreferences, Unit> {
    override fun invoke(mutablePrefs: MutablePreferences) {
        mutablePrefs[isSubscribedKey] = isUserSubscribed
    }
}
