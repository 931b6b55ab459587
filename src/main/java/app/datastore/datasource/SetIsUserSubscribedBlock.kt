/*
 * Suspend function object that writes isUserSubscribed under isSubscribedKey in the
 * MutablePreferences it is invoked with, overwriting any stored value.
 */
package app.datastore.datasource

import androidx.datastore.preferences.core.MutablePreferences
import app.datastore.datasource.UserAppPreferencesDataSourceImpl.Companion.isSubscribedKey

internal class SetIsUserSubscribedBlock(private val isUserSubscribed: Boolean) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(mutablePrefs: MutablePreferences) {
        mutablePrefs[isSubscribedKey] = isUserSubscribed
    }
}
