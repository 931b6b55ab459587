/*
 * Wraps navigation to an asset's detail screen as a one-argument function object taking an Asset.
 */
package app.ui.main

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.Asset

class AssetDetailReference(private val navigator: AppNavigator) : Function1<Asset, Unit> {
    override fun invoke(p1: Asset) {
        navigator.navigateToDetail(p1)
    }
}
