/*
 * Switches language by writing the new locale code to the preference DataStore, then refreshing
 * content and reloading the app config.
 */
package app.di

import androidx.datastore.preferences.core.edit
import app.datastore.datasource.SetLocaleCodeBlock
import app.auth.ContentRepository
import tv.accedo.elevate.app.ElevateViewModel

@JvmName(name = "changeLanguage")
suspend fun ElevateViewModel.changeLanguage(localeCode: String) {
    val dataSource = this.dataSource.providePreferenceDatasource()

    //Changed Locale code
    dataSource.dataStore.edit(SetLocaleCodeBlock(localeCode))

    //reIngest
    (contentRepository.dataSource as ContentRepository).refreshContent()
    // This runs only after the locale code has been stored, so the config fetch follows the write.
    fetchApplicationConfig()
}
