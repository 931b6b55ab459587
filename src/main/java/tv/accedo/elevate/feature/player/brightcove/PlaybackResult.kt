/*
 * Lists the outcomes of resolving content for playback. There are payload-free states, stream
 * details that still need a token and key id, a ready Video, and a variant carrying three nullable
 * string fields that all default to null.
 */
package tv.accedo.elevate.feature.player.brightcove

import com.brightcove.player.model.Video
import tv.accedo.elevate.domain.model.StreamDetails

sealed class PlaybackResult {
    object Loading : PlaybackResult()
    object Empty : PlaybackResult()
    object Pending : PlaybackResult()
    object Cancelled : PlaybackResult()
    object Expired : PlaybackResult()
    object Unavailable : PlaybackResult()

    /** Partner-token content whose token and key id are still to be fetched from [details]. */
    data class StreamReady(val details: StreamDetails) : PlaybackResult()

    /**
     * Holds a fully resolved Video ready to play.
     */
    data class Success(val video: Video) : PlaybackResult()
    /**
     * Each field may be absent because every one defaults to null.
     */
    data class SuccessStarzplay(
        val starzplayToken: String? = null,
        val kid: String? = null,
        val performVideoUrl: String? = null
    ) : PlaybackResult()
}
