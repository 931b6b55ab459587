package repository

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.ApplicationPreferences

/**
 * The user's app settings as the profile screen reads and changes them: the chosen locale code and
 * whether downloads wait for Wi-Fi.
 */
interface PreferencesRepository {
    val preferences: Flow<ApplicationPreferences>

    suspend fun setDownloadOverWifi(downloadOverWifi: Boolean)
}
