package provider

import app.datastore.datasource.PreferencesDataSourceImpl
import content.ContentRepository
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.ApplicationPreferences
import usecase.impl.ApplicationPreferencesSource

/**
 * Serves the user's app settings: the preferences data source that stores them, and the settings
 * (locale code and download-only-on-Wi-Fi) as they change.
 */
class DataSourceProviderImpl(private val preferenceDatasource: PreferencesDataSourceImpl) :
    ApplicationPreferencesSource, ContentRepository by preferenceDatasource {

    fun providePreferenceDatasource(): PreferencesDataSourceImpl = preferenceDatasource

    val localeCodeFlow: Flow<String>
        get() = preferenceDatasource.localeCodeFlow

    override val applicationPreferences: Flow<ApplicationPreferences>
        get() = preferenceDatasource.preferences
}
