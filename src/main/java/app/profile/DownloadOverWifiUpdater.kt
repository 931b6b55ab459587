/*
 * Holds a chosen Wi-Fi download flag and, when update() runs, writes it to the view model's
 * repository.
 */
package app.profile

import tv.accedo.elevate.feature.profile.ProfileViewModel

internal class DownloadOverWifiUpdater(
    private val viewModel: ProfileViewModel,
    private val downloadOverWifi: Boolean,
) {
    suspend fun update() {
        viewModel.repository.setDownloadOverWifi(downloadOverWifi)
    }
}
