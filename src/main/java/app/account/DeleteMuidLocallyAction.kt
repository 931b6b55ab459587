/*
 * Suspending action whose only step is calling the view model's parentalControl().
 */
package app.account

import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class DeleteMuidLocallyAction(private val viewModel : MoreSettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.parentalControl()
    }
}
