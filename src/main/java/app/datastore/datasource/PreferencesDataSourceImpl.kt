package app.datastore.datasource

/**
 * The name the DI graph and the repositories use for [UserAppPreferencesDataSourceImpl].
 */
typealias PreferencesDataSourceImpl = UserAppPreferencesDataSourceImpl
