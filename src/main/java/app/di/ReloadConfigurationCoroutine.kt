/*
 * Reloads configuration by handing off directly to the view model's configuration loader.
 */
package app.di

import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.reloadConfiguration() {
    loadConfiguration()
}
