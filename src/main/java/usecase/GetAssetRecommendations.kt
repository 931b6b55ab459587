package usecase

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Asset

/**
 * Assets recommended alongside an asset, in the given language.
 */
interface GetAssetRecommendations {
    fun getRecommendations(assetId: String, language: String): Flow<Result<List<Asset>?>>
}
