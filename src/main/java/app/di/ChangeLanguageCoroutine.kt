package app.di

import androidx.datastore.preferences.core.edit
import app.datastore.datasource.PreferencesDataSourceImpl
import app.datastore.datasource.SetLocaleCodeBlock
import provider.DataSourceProviderImpl
import app.auth.ContentRepository
import tv.accedo.elevate.app.ElevateViewModel

@JvmName(name = "changeLanguage")
suspend fun ElevateViewModel.changeLanguage(localeCode: String) {
    // Casts to the concrete types; any other provider or data source implementation throws
    // ClassCastException here.
    val dataSource =
        (dataSource as DataSourceProviderImpl).providePreferenceDatasource() as PreferencesDataSourceImpl

    //Changed Locale code
    dataSource.dataStore.edit(SetLocaleCodeBlock(localeCode))

    //reIngest
    (contentRepository.dataSource as ContentRepository).refreshContent()
    // Runs only after the locale write and content refresh have both finished.
    fetchApplicationConfig()
}
