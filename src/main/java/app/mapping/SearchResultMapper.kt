/*
 * Turns a search hit into a lightweight Show or Movie, adding a subtype for shows. Images come
 * from the hit's banner, poster and backdrop fields, each joined to the resizer base URL read from
 * the app configuration.
 */
package app.mapping

import model.SearchResponse
import app.repository.ConfigHolder

import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Image.Type
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType

/**
 * Search hits carry only id, title, images and type.
 */
class SearchResultMapper(private val configProvider: ConfigHolder) {

    private val imageResizerServiceUrl: String
        get() = configProvider.getApplicationConfiguration().imageResizerServiceUrl

    /**
     * Empty fields are skipped, so a hit with no artwork gets an empty list. The order is Banner,
     * Poster, Backdrop, with ratios 1, 2/3 and 16/9, and the template URL inserts {transforms}/
     * after the base.
     */
    private fun buildImages(response: SearchResponse): List<Image> {
        return buildList {
            if (response.banner.isNotEmpty()) add(
                Image(
                    Type.Banner,
                    1f,
                    imageResizerServiceUrl + "{transforms}/" + response.banner,
                    imageResizerServiceUrl + response.banner
                )
            )

            if (response.poster.isNotEmpty()) add(
                Image(
                    Type.Poster,
                    2f / 3f,
                    imageResizerServiceUrl + "{transforms}/" + response.poster,
                    imageResizerServiceUrl + response.poster
                )
            )

            if (response.backdrop.isNotEmpty()) add(
                Image(
                    Type.Backdrop,
                    16f / 9f,
                    imageResizerServiceUrl + "{transforms}/" + response.backdrop,
                    imageResizerServiceUrl + response.backdrop
                )
            )
        }
    }

    fun toMediaAsset(response: SearchResponse): MediaAsset {
        // Matched ignoring case; any other asset type, including an empty one, becomes a Movie.
        val isContainer =
            response.assetType.lowercase() == "container"

        return when {
            isContainer -> Show(
                id = response.id,
                title = response.title,
                images = buildImages(response = response),
                subType = ShowSubType.getSubtype(response.subtype),
            )

            else -> Movie(
                id = response.id,
                title = response.title,
                images = buildImages(response = response),
            )
        }
    }
}
