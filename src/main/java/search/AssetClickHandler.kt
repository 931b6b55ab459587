/*
 * Handles an asset click by launching FetchFullAsset in the view model's scope.
 */
package search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.feature.search.SearchViewModel

class AssetClickHandler(
    private val searchViewModel: SearchViewModel
) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        // viewModelScope cancels this work when the view model is cleared.
        searchViewModel.viewModelScope.launch {
            FetchFullAsset(asset, searchViewModel).invoke()
        }
    }
}
