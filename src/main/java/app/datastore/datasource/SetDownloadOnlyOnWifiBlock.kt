package app.datastore.datasource

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Edit block that writes the download-only-on-Wi-Fi flag under downloadOnlyWifiKey.
 */
internal class SetDownloadOnlyOnWifiBlock(private val downloadOnlyOnWifi: Boolean) :
    Function1<MutablePreferences, Unit> {
    override fun invoke(mutablePrefs: MutablePreferences) {
        mutablePrefs[downloadOnlyWifiKey] = downloadOnlyOnWifi
    }
}
