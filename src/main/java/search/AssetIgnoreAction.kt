/*
 * An Asset callback that does nothing, for slots that require one.
 */
package search

import tv.accedo.elevate.domain.model.Asset

object AssetIgnoreAction : (Asset) -> Unit {
    override fun invoke(asset: Asset) {}
}
