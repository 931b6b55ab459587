/*
 * Declares suspending lookups of Brightcove video records by series, season, playlist page or
 * video id, plus a setter for the locale.
 */
package brightcove

import app.brightcove.model.BCOVVideo

interface BrightcoveApi {
    suspend fun getSeasons(seriesId: String): List<BCOVVideo>

    suspend fun getEpisodes(
        seriesId: String,
        seasonId: String,
    ): List<BCOVVideo>

    suspend fun getPlaylist(
        playlistId: String,
        offset: Int,
        limit: Int,
    ): List<BCOVVideo>

    fun setLocale(localeCode: String)

    suspend fun getVideo(videoId: String): BCOVVideo
}
