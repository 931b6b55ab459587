/*
 * Suspending preferences transform that writes the captured string under the device OS version
 * key, overwriting any value already stored there.
 */
package app.datastore.datasource

import androidx.datastore.preferences.core.MutablePreferences

internal class SetDeviceOSVersionLambda(
    private val value: String
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[SessionPreferenceDataSourceImpl.deviceOsVersionKey] = value
    }
}
