/*
 * Function object that opens the detail screen for whatever Asset it is given via
 * navigateToDetail.
 */
package app.ui.main

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.Asset

class DetailNavigationReference(private val navigator: AppNavigator) : Function1<Asset, Unit> {
    override fun invoke(p1: Asset) {
        navigator.navigateToDetail(p1)
    }
}
