package content

import repository.PreferencesRepository

/**
 * The app's data sources as the profile and search view models receive them; both read only the
 * user's preferences from it.
 */
interface ContentRepository : PreferencesRepository
