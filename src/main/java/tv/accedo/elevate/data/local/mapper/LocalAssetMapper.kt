/*
 * Flattens Episode, Show, Season and Movie into one row shape and rebuilds them: typeOf writes the
 * kind into asset_type, and toAsset switches on it. Fields an asset type lacks are stored as empty
 * strings, zero or null, and are read back only for the types that use them. toUser and toAnon
 * copy rows field for field between the two entity classes.
 */
package tv.accedo.elevate.data.local.mapper

import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType

/**
 * Converts between domain assets and the rows of the local asset tables. Both tables have the same
 * columns, so rows are built in the signed-out shape and converted for the user table. The asset
 * type column holds "movie", "live", "episode", "container" (a show) or "season".
 */
class LocalAssetMapper {

    /**
     * Episode, Show and Season are checked before Movie, and any other asset is stored as "movie",
     * so it reads back as a Movie. For example, a Movie with isLive true becomes "live".
     */
    fun typeOf(asset: Asset): String = when (asset) {
        is Episode -> TYPE_EPISODE
        is Show -> TYPE_SHOW
        is Season -> TYPE_SEASON
        is Movie -> if (asset.isLive) TYPE_LIVE else TYPE_MOVIE
        else -> TYPE_MOVIE
    }

    /** A row for [asset] with the given favourite flag and watch progress. */
    fun toEntity(
        asset: Asset,
        isFavorite: Boolean,
        watchedPosition: Long,
        totalDuration: Long,
        lastWatchedAt: Long,
    ): AnonLocalAssetEntity = AnonLocalAssetEntity(
        id = asset.id,
        showId = (asset as? Episode)?.showId ?: (asset as? Season)?.showId ?: "",
        seasonId = (asset as? Episode)?.seasonId ?: "",
        seasonNumber = (asset as? Episode)?.seasonNumber ?: (asset as? Season)?.seasonNumber ?: 0,
        episodeNumber = (asset as? Episode)?.episodeNumber ?: 0,
        watchedPosition = watchedPosition,
        totalDuration = totalDuration,
        bookmarkUpdateDate = lastWatchedAt,
        title = asset.title,
        description = asset.description,
        images = asset.images,
        type = typeOf(asset),
        isFavorite = isFavorite,
        subtype = (asset as? Show)?.subType?.let { ShowSubType.encodeSubtype(it) } ?: "",
        isPremiumContent = asset.isPremiumContent,
        isStarzplayContent = asset.isStarzplayContent,
        isOsnContent = asset.isOsnContent,
        mpegStreamDetails = (asset as? Movie)?.mpegStreamDetails ?: (asset as? Episode)?.mpegStreamDetails,
    )

    /** The asset a row stands for, with its favourite flag and watch progress. */
    fun toAsset(entity: AnonLocalAssetEntity): Asset = with(entity) {
        // Any type not matched below, including "movie", "live" and unknown strings, becomes a
        // Movie; isLive is true only for "live".
        when (type) {
            // Episodes get duration from the duration column and lastWatchedAt from
            // last_watched_at, so progress survives a round trip.
            TYPE_EPISODE -> Episode(
                id = id, title = title, description = description, images = images, isFavorite = isFavorite,
                isPremiumContent = isPremiumContent, isOsnContent = isOsnContent, isStarzplayContent = isStarzplayContent,
                duration = totalDuration, watchedPosition = watchedPosition, showId = showId, seasonId = seasonId,
                seasonNumber = seasonNumber, episodeNumber = episodeNumber, lastWatchedAt = bookmarkUpdateDate,
                mpegStreamDetails = mpegStreamDetails,
            )
            // Shows carry no progress; the subtype string written with ShowSubType.encodeSubtype
            // is decoded back here.
            TYPE_SHOW -> Show(
                id = id, title = title, description = description, images = images, isFavorite = isFavorite,
                isPremiumContent = isPremiumContent, isOsnContent = isOsnContent, isStarzplayContent = isStarzplayContent,
                subType = ShowSubType.getSubtype(subtype),
            )
            // Seasons keep only showId and seasonNumber; any stored position or duration is
            // dropped.
            TYPE_SEASON -> Season(
                id = id, title = title, description = description, images = images, isFavorite = isFavorite,
                isPremiumContent = isPremiumContent, isOsnContent = isOsnContent, isStarzplayContent = isStarzplayContent,
                showId = showId, seasonNumber = seasonNumber,
            )
            else -> Movie(
                id = id, title = title, description = description, images = images, isFavorite = isFavorite,
                isPremiumContent = isPremiumContent, isOsnContent = isOsnContent, isStarzplayContent = isStarzplayContent,
                duration = totalDuration, watchedPosition = watchedPosition, isLive = type == TYPE_LIVE,
                mpegStreamDetails = mpegStreamDetails,
            )
        }
    }

    /**
     * The positional arguments follow AnonLocalAssetEntity's field order, and the user entity must
     * take them in the same order. Neighbours such as id, showId and seasonId share a type, so a
     * swap would still compile.
     */
    fun toUser(entity: AnonLocalAssetEntity): UserLocalAssetEntity = with(entity) {
        UserLocalAssetEntity(
            id, showId, seasonId, seasonNumber, episodeNumber, watchedPosition, totalDuration, bookmarkUpdateDate,
            title, description, images, type, isFavorite, subtype, isPremiumContent, isStarzplayContent, isOsnContent,
            mpegStreamDetails,
        )
    }

    /**
     * Inverse of toUser; a row copied there and back keeps every field.
     */
    fun toAnon(entity: UserLocalAssetEntity): AnonLocalAssetEntity = with(entity) {
        AnonLocalAssetEntity(
            id, showId, seasonId, seasonNumber, episodeNumber, watchedPosition, totalDuration, bookmarkUpdateDate,
            title, description, images, type, isFavorite, subtype, isPremiumContent, isStarzplayContent, isOsnContent,
            mpegStreamDetails,
        )
    }

    /**
     * These strings are stored in asset_type. Changing one leaves existing rows of that kind
     * unmatched, and they would read back as Movie.
     */
    companion object {
        const val TYPE_MOVIE = "movie"
        const val TYPE_LIVE = "live"
        const val TYPE_EPISODE = "episode"
        const val TYPE_SHOW = "container"
        const val TYPE_SEASON = "season"
    }
}
