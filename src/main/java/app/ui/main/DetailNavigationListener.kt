/*
 * Wraps navigator.navigateToDetail so that callers can hold it as an (Asset) -> Unit value.
 */
package app.ui.main

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.Asset

class DetailNavigationListener(
    private val navigator: AppNavigator
) : (Asset) -> Unit {

    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }
}
