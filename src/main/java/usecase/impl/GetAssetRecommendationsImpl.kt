/*
 * Each collection of the returned flow calls fetchAssetDetails once with the given asset id and
 * language. Its Result is emitted as the only value, and nothing runs before collection.
 */
package usecase.impl

import app.auth.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Asset
import usecase.GetAssetRecommendations

class GetAssetRecommendationsImpl(
    val contentRepository: ContentRepository,
) : GetAssetRecommendations {

    override fun getRecommendations(
        assetId: String,
        language: String
    ): Flow<Result<List<Asset>?>> = flow {
        emit(
            contentRepository.fetchAssetDetails(id = assetId, language = language)
        )
    }

}
