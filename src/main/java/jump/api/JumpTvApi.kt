/*
 * Declares suspend calls that fetch lane recommendations, search results and content-similar
 * recommendations, each taking an optional subscriber and language.
 */
package jump.api

import jump.model.JumpRecommendations
import jump.model.JumpSearchResults

interface JumpTvApi {
    suspend fun getRecommendations(subscriberId: String?, id: String?, language: String?): JumpRecommendations

    suspend fun getSearch(subscriberId: String?, patterns: String?, language: String?): JumpSearchResults

    suspend fun getAssetRecommendations(subscriberId: String?, contentId: String?, language: String?): JumpRecommendations
}
