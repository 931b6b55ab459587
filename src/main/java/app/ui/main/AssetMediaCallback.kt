/*
 * Turns a selected Asset into playback by calling the static AppNavigator.playAsset with the
 * stored media-selection callback and that asset.
 */
package app.ui.main

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media

class AssetMediaCallback(
    private val navigator: AppNavigator,
    private val onMediaSelected: (Media) -> Unit,
) : Function1<Asset, Unit> {
    override fun invoke(asset: Asset) {
        AppNavigator.playAsset(onMediaSelected, asset)
    }
}
