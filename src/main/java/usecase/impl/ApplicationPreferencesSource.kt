package usecase.impl

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.ApplicationPreferences

/**
 * A source of the user's app settings as they change; the container use case reads the locale
 * code from it.
 */
interface ApplicationPreferencesSource {
    val applicationPreferences: Flow<ApplicationPreferences>
}
