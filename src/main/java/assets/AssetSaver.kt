package assets

import tv.accedo.elevate.domain.model.Asset

/**
 * Keeps the asset last clicked under each key (my content stores them under the resolved tab
 * title), for as long as the process lives.
 */
object AssetSaver {
    private val saved = mutableMapOf<String, Asset>()

    fun save(key: String, asset: Asset) {
        saved[key] = asset
    }
}
