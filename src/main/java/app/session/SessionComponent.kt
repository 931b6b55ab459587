/*
 * Declares two accessors, each returning an assisted factory: one for ViewAllViewModel and one for
 * CategoryViewModel.
 */
package app.session

import app.category.CategoryViewModel
import app.category.ViewAllViewModel

/**
 * Exposes the [ViewAllViewModel.AssistedFactory] and [CategoryViewModel.AssistedFactory].
 */
interface SessionComponent {
    fun getAccountStore(): ViewAllViewModel.AssistedFactory
    fun getNetworkConfig(): CategoryViewModel.AssistedFactory
}
