/*
 * Suspending action whose only step is calling the view model's cacheManager().
 */
package app.account

import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class CreateUserMuidAction(private val viewModel : MoreSettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.cacheManager()
    }
}
