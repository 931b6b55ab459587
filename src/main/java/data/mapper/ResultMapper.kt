/*
 * Maps a Result to a domain Movie or Show and attaches banner, backdrop and poster images. Image
 * URLs are built from the configured image resizer base URL. toAsset picks the type from
 * contentType first and then from contentTypeExternal, and it calls buildImages to get the images.
 */
package data.mapper

import jump.model.Result
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import util.StringUtils
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl

class ResultMapper(
    private val config: ApplicationConfigurationDataSourceImpl
) {
    /**
     * Returns a Movie or Show, or Unit when contentType matches neither movie nor container or
     * when contentTypeExternal is unrecognised, since both else branches are empty blocks.
     */
    fun toAsset(result: Result): Any {
        return when {
            StringUtils.matches(result.contentType, "movie") || StringUtils.matches(
                result.contentType,
                "container"
            ) -> {
                // Strings are compared exactly; "TV Show" gives subtype TV_SHOW and "Series" gives
                // SERIES.
                when (result.contentTypeExternal) {
                    "Movie" -> Movie(
                        id = result.contentId,
                        title = result.title,
                        images = buildImages(result),
                        isPremiumContent = result.isPremium,
                    )

                    "TV Show", "Series" -> Show(
                        id = result.contentId,
                        title = result.title,
                        images = buildImages(result),
                        subType = if (result.contentTypeExternal == "TV Show") ShowSubType.TV_SHOW else ShowSubType.SERIES,
                        isPremiumContent = result.isPremium
                    )

                    else -> {}
                }
            }

            else -> {}
        }
    }

    /**
     * Always returns three images: Banner, Backdrop, Poster, in that order. A missing source path
     * gives empty templateUrl and url instead of dropping the entry.
     */
    fun buildImages(result: Result): List<Image> {
        // Configuration is read on each call to buildImages rather than kept in the mapper.
        val applicationConfiguration =
            config.getApplicationConfiguration()
        // The base URL is joined directly to each path with no separator added.
        val imageResizerServiceUrl = applicationConfiguration.imageResizerServiceUrl
        return buildList {
            add(
                Image(
                    type = Image.Type.Banner,
                    templateUrl = result.imageBanner?.let {
                        // The {transforms} placeholder is kept literally in templateUrl; for
                        // example, base B/ and path a.jpg give B/{transforms}/a.jpg.
                        return@let "${imageResizerServiceUrl}{transforms}/$it"
                    }.orEmpty(),
                    url = result.imageBanner?.let {
                        // The plain url leaves out the placeholder, so B/ plus a.jpg gives
                        // B/a.jpg.
                        return@let "${imageResizerServiceUrl}$it"
                    }.orEmpty(),
                )
            )
            add(
                Image(
                    type = Image.Type.Backdrop,
                    templateUrl = result.imageLandscape?.let {
                        return@let "${imageResizerServiceUrl}{transforms}/$it"
                    }.orEmpty(),
                    url = result.imageLandscape?.let {
                        "${imageResizerServiceUrl}$it"
                    }.orEmpty(),
                )
            )
            add(
                Image(
                    type = Image.Type.Poster,
                    templateUrl = result.imagePortrait?.let {
                        return@let "${imageResizerServiceUrl}{transforms}/$it"
                    }.orEmpty(),
                    url = result.imagePortrait?.let {
                        "${imageResizerServiceUrl}$it"
                    }.orEmpty(),
                )
            )
        }
    }
}
