/*
 * Turns one playback-API video into one domain asset. toContent picks a builder by the internal
 * asset type, and every builder reads the video through the private field extension, which turns a
 * missing custom field into an empty string. So absent data ends as empty text, zero numbers or
 * empty lists rather than null.
 */
package assets

import app.brightcove.model.BCOVVideo
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl
import com.google.gson.Gson
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Genre
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.ParentalRating
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import tv.accedo.elevate.domain.model.StreamDetails
import java.time.Instant

/**
 * Maps playback-API videos to the domain's assets. The asset kind, genres, premium flag, series,
 * season and episode numbers and image paths come from the video's custom fields
 * (1001assettypeinternal, 1001genre, is_premium, 1001seriesid, …); image paths are joined to the
 * configuration's image resizer address.
 */
class AssetToDomainMapper(private val config: ApplicationConfigurationDataSourceImpl) {

    /**
     * The short description is used only when the long one is empty. A stream-details field that
     * Gson can't parse gives null details instead of failing the whole mapping.
     */
    fun toMovie(video: BCOVVideo): Movie = Movie(
        id = video.id,
        title = video.name,
        description = video.longDescription.ifEmpty { video.description },
        images = images(video),
        isPremiumContent = video.isPremium,
        isOsnContent = video.source == "osn",
        isStarzplayContent = video.source == "starzplay",
        genres = genres(video),
        parentalRatings = ratings(video),
        publishDate = publishDate(video),
        publishDateRaw = video.field("1001assetyear"),
        country = video.field("1001origin"),
        duration = video.duration,
        media = video.offlineMedia,
        mpegStreamDetails = runCatching { gson.fromJson(video.field("mpeg_streaming_details"), StreamDetails::class.java) }.getOrNull(),
    )

    /**
     * Numbers that are missing or not plain integers become 0: "3" gives 3, while "S3" or "" give
     * 0. Series and season ids are empty strings when their fields are missing.
     */
    fun toEpisode(video: BCOVVideo): Episode = Episode(
        id = video.id,
        title = video.name,
        description = video.longDescription.ifEmpty { video.description },
        images = images(video),
        isPremiumContent = video.isPremium,
        isOsnContent = video.source == "osn",
        isStarzplayContent = video.source == "starzplay",
        genres = genres(video),
        parentalRatings = ratings(video),
        publishDate = publishDate(video),
        publishDateRaw = video.field("1001assetyear"),
        duration = video.duration,
        showId = video.field("1001seriesid"),
        seasonId = video.field("1001seasonid"),
        seasonNumber = video.field("1001seasonnumber").toIntOrNull() ?: 0,
        episodeNumber = video.field("1001episodenumber").toIntOrNull() ?: 0,
        media = video.offlineMedia,
    )

    /**
     * The sub type comes from the external asset type, unlike toContent, which picks a builder by
     * the internal one.
     */
    fun toTvShow(video: BCOVVideo): Show = Show(
        id = video.id,
        title = video.name,
        description = video.longDescription.ifEmpty { video.description },
        images = images(video),
        isPremiumContent = video.isPremium,
        isOsnContent = video.source == "osn",
        isStarzplayContent = video.source == "starzplay",
        genres = genres(video),
        parentalRatings = ratings(video),
        publishDate = publishDate(video),
        publishDateRaw = video.field("1001assetyear"),
        country = video.field("1001origin"),
        subType = ShowSubType.getSubtype(video.field("1001assettypeexternal")),
    )

    /**
     * Unlike the other builders, a season takes only the short description and carries no genres,
     * ratings or source flags.
     */
    fun toSeason(video: BCOVVideo): Season = Season(
        id = video.id,
        title = video.name,
        description = video.description,
        images = images(video),
        isPremiumContent = video.isPremium,
        showId = video.field("1001seriesid"),
        seasonNumber = video.field("1001seasonnumber").toIntOrNull() ?: 0,
    )

    /** A playlist entry as the asset its kind names: a show for "container", an episode, else a movie. */
    fun toContent(video: BCOVVideo): Asset = when (video.field("1001assettypeinternal")) {
        "container" -> toTvShow(video)
        "episode" -> toEpisode(video)
        "season" -> toSeason(video)
        else -> toMovie(video)
    }

    private fun BCOVVideo.field(name: String): String = customFields[name].orEmpty()

    /** The source a download fetches: the first one of a video that may be taken offline, else none. */
    private val BCOVVideo.offlineMedia: String get() = if (offlineEnabled) sources.firstOrNull().orEmpty() else ""

    /**
     * Kotlin's toBoolean is true only for "true" in any letter case, so "1" or "yes" read as
     * false.
     */
    private val BCOVVideo.isPremium: Boolean get() = field("is_premium").toBoolean()

    /**
     * Lowercased so that "OSN" or "Starzplay" still match the builders' lowercase comparisons.
     */
    private val BCOVVideo.source: String get() = field("external_source").lowercase()

    /**
     * Splits on commas, trims and drops blanks: "Drama, Comedy," gives Drama and Comedy, each used
     * as both id and name.
     */
    private fun genres(video: BCOVVideo): List<Genre> =
        video.field("1001genre").split(',').map { it.trim() }.filter { it.isNotEmpty() }.map { Genre(it, it) }

    /**
     * Yields at most one rating, under the system mpaa; an empty field gives none.
     */
    private fun ratings(video: BCOVVideo): List<ParentalRating> =
        video.field("1001ratingmpaa").takeIf { it.isNotEmpty() }?.let { listOf(ParentalRating("mpaa", it)) } ?: emptyList()

    /**
     * Anything Instant.parse rejects, such as a date without a time and zone, maps to 0 instead of
     * throwing.
     */
    private fun publishDate(video: BCOVVideo): Long =
        runCatching { Instant.parse(video.publishedAt).toEpochMilli() }.getOrDefault(0L)

    // Portrait is the poster, landscape the backdrop and banner the banner; a path not given is left out.
    private fun images(video: BCOVVideo): List<Image> {
        // The base is read on each call and joined by plain concatenation, with no separator
        // added: base "B/" and path "p.jpg" give "B/p.jpg".
        val base = config.getApplicationConfiguration().imageResizerServiceUrl
        // The result keeps the order poster, backdrop, banner and skips empty paths, so a video
        // can map to anywhere from zero to three images.
        return listOf(
            Image.Type.Poster to "1001imageportrait",
            Image.Type.Backdrop to "1001imagelandscape",
            Image.Type.Banner to "1001imagebanner",
        ).mapNotNull { (type, key) ->
            video.field(key).takeIf { it.isNotEmpty() }?.let { Image(type = type, url = "$base$it") }
        }
    }

    private companion object {
        /**
         * One Gson instance is shared by every mapper.
         */
        val gson = Gson()
    }
}
