/*
 * Turns a VideoResponse into a domain Asset by reading its string metadata map. The companion
 * helpers each read one metadata key and fall back to an empty value or false when it is missing,
 * so they need no instance. toAsset picks the asset kind from the internal type key and fills it
 * through these helpers and parseImages. Image URLs are built from the image resizer base URL in
 * the app configuration, read afresh on each use.
 */
package app.mapping

import com.google.gson.Gson

import java.util.concurrent.TimeUnit

import model.VideoResponse
import app.repository.ConfigHolder

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Genre
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Image.Type
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.ParentalRating
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import tv.accedo.elevate.domain.model.StreamDetails

/**
 * Needs the configuration holder only for the resizer base URL; every other value comes from the
 * video itself.
 */
class AssetMapper(private val configProvider: ConfigHolder) {
    companion object{
        private val gson = Gson()
        /**
         * The metadata value holds StreamDetails as JSON. A missing key or malformed JSON gives
         * null, since every exception is caught.
         */
        fun parseStreamDetails(video: VideoResponse): StreamDetails? {
            return try {
                gson.fromJson(video.metadata["mpeg_streaming_details"], StreamDetails::class.java)
            } catch (e: Exception) {
                null
            }
        }

        fun isStarzplaySource(video: VideoResponse): Boolean {
            // Compared ignoring case, with the literal as receiver, so a missing key gives false
            // rather than an error.
            return "starzplay".equals(video.metadata["external_source"], ignoreCase = true)
        }

        fun isPremium(video: VideoResponse): Boolean {
            // Only the text true, in any case, counts; a missing key becomes an empty string and
            // so false.
            return "true".equals(video.metadata["is_premium"] ?: "", ignoreCase = true)
        }

        fun isOsnSource(video: VideoResponse): Boolean {
            // Same case-insensitive test as above, against another external source value.
            return "osn".equals(video.metadata["external_source"], ignoreCase = true)
        }

        /**
         * Values are split on commas with no trimming, so "Drama, Comedy" gives "Drama" and "
         * Comedy". An empty value gives one genre with an empty name.
         */
        fun parseGenres(video: VideoResponse): List<Genre> =
            video.metadata["1001genre"]?.split(",")?.map { Genre(name = it) } ?: emptyList()

        /**
         * Actors, directors and producers below follow the same split rule but return plain
         * strings.
         */
        fun parseActors(video: VideoResponse): List<String> =
            video.metadata["1001actors"]?.split(",") ?: emptyList()

        fun parseDirectors(video: VideoResponse): List<String> =
            video.metadata["1001directors"]?.split(",") ?: emptyList()

        /**
         * Origin and asset year are passed through as raw text, empty when absent.
         */
        fun parseOrigin(video: VideoResponse): String =
            video.metadata["1001origin"] ?: ""

        fun parseProducers(video: VideoResponse): List<String> =
            video.metadata["1001producers"]?.split(",") ?: emptyList()

        fun parseAssetYear(video: VideoResponse): String =
            video.metadata["1001assetyear"] ?: ""

        /**
         * At most one rating is produced, and its single value fills both ParentalRating fields.
         */
        fun parseParentalRatings(video: VideoResponse): List<ParentalRating> =
            video.metadata["1001ratingmpaa"]
                ?.let { listOf(ParentalRating(it, it)) }
                ?: emptyList()
    }

    /**
     * This is a getter, so the configuration is read for every image and a changed base URL takes
     * effect without a new mapper.
     */
    private val imageResizerServiceUrl: String
        get() = configProvider.getApplicationConfiguration().imageResizerServiceUrl

    /**
     * Keeps only the three image keys, one Image each: landscape is a 16:9 Backdrop, portrait a
     * 2:3 Poster and banner a square Banner. The base URL is joined to the value with no separator
     * added, and templateUrl inserts a {transforms}/ segment between them, so base B and value
     * x.jpg give B{transforms}/x.jpg and Bx.jpg.
     */
    private fun parseImages(video: VideoResponse): ArrayList<Image> {
        return video.metadata
            .filter { (key, _) ->
                key == "1001imagelandscape"
                        || key == "1001imageportrait"
                        || key == "1001imagebanner"
            }
            .map { map ->
                Image(
                    type = when (map.key) {
                        "1001imagelandscape" -> Type.Backdrop
                        "1001imagebanner" -> Type.Banner
                        else -> Type.Poster
                    },
                    aspectRatio = when (map.key) {
                        "1001imagelandscape" -> 16f / 9f
                        "1001imageportrait" -> 2f / 3f
                        else -> 1f
                    },
                    templateUrl = imageResizerServiceUrl + "{transforms}/" + map.value,
                    url = imageResizerServiceUrl + map.value
                )
            } as ArrayList<Image>
    }

    /**
     * Live assets become a Movie with isLive set and no premium flag passed. Containers become a
     * Show whose subtype comes from the external type key. Season and episode numbers are 0 when
     * absent or not an integer, and series or season ids are empty when their keys are missing.
     */
    fun toAsset(video: VideoResponse): Asset {
        // The type key is lowercased, so LIVE and live match alike, and a missing key becomes an
        // empty string that falls to the movie branch. Durations go from seconds to milliseconds,
        // 90 becoming 90000.
        val metadata = video.metadata

        // Unknown asset types are mapped as movies
        return when (metadata["1001assettypeinternal"]?.lowercase() ?: "") {
            "live" -> Movie(
                id = video.id,
                title = video.title,
                description = video.description,
                images = parseImages(video = video),
                directors = parseDirectors(video = video),
                country = parseOrigin(video = video),
                producers = parseProducers(video = video),
                provider = metadata["1001providerid"] ?: "",
                casts = parseActors(video = video),
                genres = parseGenres(video = video),
                publishDate = video.releaseTime,
                duration = TimeUnit.SECONDS.toMillis(video.durationSeconds.toLong()),
                publishDateRaw = parseAssetYear(video = video),
                parentalRatings = parseParentalRatings(video = video),
                trailer = metadata["1001trailerid"] ?: "",
                isOsnContent = isOsnSource(video = video),
                isStarzplayContent = isStarzplaySource(video = video),
                mpegStreamDetails = parseStreamDetails(video = video),
                isLive = true
            )

            "container" -> Show(
                id = video.id,
                title = video.title,
                description = video.description,
                images = parseImages(video = video),
                directors = parseDirectors(video = video),
                country = parseOrigin(video = video),
                producers = parseProducers(video = video),
                provider = metadata["1001providerid"] ?: "",
                casts = parseActors(video = video),
                genres = parseGenres(video = video),
                publishDateRaw = parseAssetYear(video = video),
                parentalRatings = parseParentalRatings(video = video),
                publishDate = video.releaseTime,
                isPremiumContent = isPremium(video = video),
                subType = ShowSubType.getSubtype(metadata["1001assettypeexternal"] ?: ""),
                trailer = metadata["1001trailerid"] ?: ""
            )

            "season" -> Season(
                id = video.id,
                title = video.title,
                images = parseImages(video = video),
                seasonNumber = metadata["1001seasonnumber"]?.toIntOrNull()
                    ?: 0,
                showId = metadata["1001seriesid"] ?: ""
            )

            "episode" -> Episode(
                id = video.id,
                title = video.title,
                description = video.description,
                images = parseImages(video = video),
                genres = parseGenres(video = video),
                parentalRatings = parseParentalRatings(video = video),
                country = parseOrigin(video = video),
                directors = parseDirectors(video = video),
                producers = parseProducers(video = video),
                casts = parseActors(video = video),
                publishDate = video.releaseTime,
                publishDateRaw = parseAssetYear(video = video),
                seasonId = metadata["1001seasonid"] ?: "",
                showId = metadata["1001seriesid"] ?: "",
                episodeNumber = metadata["1001episodenumber"]?.toIntOrNull()
                    ?: 0,
                seasonNumber = metadata["1001seasonnumber"]?.toIntOrNull()
                    ?: 0,
                duration = TimeUnit.SECONDS.toMillis(video.durationSeconds.toLong()),
                isPremiumContent = isPremium(video = video),
                isOsnContent = isOsnSource(video = video),
                isStarzplayContent = isStarzplaySource(video = video),
                mpegStreamDetails = parseStreamDetails(video = video)
            )

            else -> Movie(
                id = video.id,
                title = video.title,
                description = video.description,
                images = parseImages(video = video),
                directors = parseDirectors(video = video),
                country = parseOrigin(video = video),
                producers = parseProducers(video = video),
                provider = metadata["1001providerid"] ?: "",
                casts = parseActors(video = video),
                genres = parseGenres(video = video),
                publishDate = video.releaseTime,
                duration = TimeUnit.SECONDS.toMillis(video.durationSeconds.toLong()),
                publishDateRaw = parseAssetYear(video = video),
                parentalRatings = parseParentalRatings(video = video),
                trailer = metadata["1001trailerid"] ?: "",
                isPremiumContent = isPremium(video = video),
                isOsnContent = isOsnSource(video = video),
                isStarzplayContent = isStarzplaySource(video = video),
                mpegStreamDetails = parseStreamDetails(video = video)
            )
        }
    }
}
