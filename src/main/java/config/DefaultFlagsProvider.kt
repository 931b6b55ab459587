/*
 * Corruption handler for a Preferences DataStore that ignores the exception and replaces the
 * unreadable data with empty preferences.
 */
package config

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

object DefaultFlagsProvider : (CorruptionException) -> Preferences {
    override fun invoke(exception: CorruptionException): Preferences = emptyPreferences()
}
