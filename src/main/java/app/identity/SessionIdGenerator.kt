package app.identity

import app.datastore.datasource.UserAppPreferencesDataSourceImpl

/**
 * Hands the session use case the app preferences a saved session is described with (the locale
 * code, stored as the session's interface language).
 */
class SessionIdGenerator(val preferences: UserAppPreferencesDataSourceImpl)
