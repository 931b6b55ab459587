/*
 * Turns Brightcove catalog callbacks into PlaybackResult values written to the view model's
 * streamStateFlow. Errors become Cancelled, Loading, Unavailable or Empty depending on the catalog
 * error subcodes, connectivity and whether the content is live. A loaded video may trigger
 * analytics base params for a logged-in user and is rebuilt with chosen cue points. Ad markers are
 * re-sent to the player when not every source is HLS. Intro and credit cue positions are copied
 * into playerStateFlow before Success is reported, while a null video gives Loading when offline
 * and Empty otherwise.
 */
package tv.accedo.elevate.feature.player.brightcove

import app.availability.AvailabilityState
import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.CuePoint
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import kotlinx.coroutines.flow.update
import timber.log.Timber
import tv.accedo.elevate.domain.model.AuthState

internal class BrightcoveVideoListener(private val viewModel: BrightcoveViewModel) : VideoListener() {
    override fun onError(errors: List<CatalogError>) {
        Timber.tag("brightcove_error")
        Timber.e(errors.toString())

        // Branch order decides ties: a CLIENT_GEO error gives Cancelled even while offline, and
        // offline gives Loading even for live content.
        val state =
            when {
                errors.any { it.catalogErrorSubcode == "CLIENT_GEO" } -> PlaybackResult.Cancelled
                viewModel.connectivityManager.currentState == AvailabilityState.Unavailable -> PlaybackResult.Loading
                viewModel.connectivityManager.currentState is AvailabilityState.Available && viewModel.playerState.value.isLiveContent -> {
                    PlaybackResult.Unavailable
                }
                else ->
                    PlaybackResult.Empty
            }
        viewModel.streamStateFlow.update { state }
    }

    override fun onVideo(video: Video?) {
        // MutableStateFlow.update may run this lambda again if another writer changes the value at
        // the same time, so the emits and the player-state update inside it can repeat.
        viewModel.streamStateFlow.update {
            if (video != null) {
                if (viewModel.authState.value.isLoggedIn()) {
                    val userId = (viewModel.authState.value as AuthState.LoggedIn).user.id
                    val applicationId = viewModel.appInfo.applicationId
                    viewModel.eventEmitter.emit(
                        "addAnalyticsBaseParams",
                        mapOf("baseParams" to mapOf("user" to userId, "application" to applicationId)),
                    )
                }

                val properties = video.properties
                val sourceCollection = video.sourceCollections.values.toSet()
                // all() on an empty key set is true, so a video with no source collections counts
                // as all-HLS.
                val allFromHls = video.sourceCollections.keys.all { it == DeliveryType.HLS }
                val hasCuePointAdsAndAllFromHls =
                    video.cuePoints.any { it.cuePointType == CuePoint.CuePointType.AD } && allFromHls

                // The video's own cue points are kept only when it has at least one AD cue point
                // and every source is HLS; otherwise fallback ad points are generated and the
                // originals are appended.
                val cuePoints =
                    if (hasCuePointAdsAndAllFromHls) {
                        video.cuePoints
                    } else {
                        // cuePointsFallback is read as comma-separated percentages of the
                        // duration, and entries that do not parse are dropped; for example
                        // "25,50,x" with a duration of 600000 gives AD cue points at 150000 and
                        // 300000.
                        val times =
                            viewModel
                                .cuePointsFallback
                                .split(",")
                                .mapNotNull { it.toDoubleOrNull() }
                                .map { it / 100 }
                                .map {
                                    CuePoint(
                                        (video.durationLong * it).toLong(),
                                        CuePoint.CuePointType.AD,
                                        HashMap(),
                                    )
                                }

                        // Generated ads come first, and every original cue point, CODE cues
                        // included, is kept after them.
                        times
                            .toMutableList()
                            .apply {
                                addAll(video.cuePoints)
                            }
                    }
                // With any non-HLS source, existing markers are cleared first and then replaced by
                // only the AD cue points of the merged list.
                if (!allFromHls) {
                    viewModel.eventEmitter.emit("REMOVE_MARKERS", HashMap())
                    viewModel.eventEmitter.emit(
                        "setCuePoints",
                        HashMap<String, Any>().apply {
                            put("cue_points", cuePoints.filter { it.cuePointType == CuePoint.CuePointType.AD })
                        },
                    )
                }

                val theVideo =
                    Video(
                        properties,
                        sourceCollection,
                        cuePoints,
                    )

                // Intro and credit positions come from the CODE cue points, matched by their
                // "name" property; when a name repeats, the first match wins.
                val cues = video.cuePoints.filter { it.cuePointType == CuePoint.CuePointType.CODE }

                // Int.MIN_VALUE marks a cue point that is not present
                val introStartTimeMs =
                    cues.firstOrNull { it.properties["name"] == "theme_song_begin" }?.positionLong
                        ?: Int.MIN_VALUE.toLong()
                val introEndTimeMs =
                    cues.firstOrNull { it.properties["name"] == "theme_song_end" }?.positionLong
                        ?: Int.MIN_VALUE.toLong()
                val creditStartTimeMs =
                    cues.firstOrNull { it.properties["name"] == "credit_begin" }?.positionLong
                        ?: Int.MIN_VALUE.toLong()

                // The delays are added to the start markers only, so an intro start of 30000 with
                // skipIntroDelayMs 5000 becomes 35000. A missing marker stays far below zero even
                // after the delay.
                viewModel.playerStateFlow.update {
                    it.copy(
                        asset = viewModel.media?.asset,
                        introStartTimeMs = introStartTimeMs + viewModel.skipIntroDelayMs,
                        introEndTimeMs = introEndTimeMs,
                        creditStartTimeMs = creditStartTimeMs + viewModel.skipNextCountdownDelayMs,
                    )
                }

                PlaybackResult.Success(theVideo)
            } else {
                // A null video with no error is treated like the error path: Loading when offline,
                // Empty otherwise.
                if (viewModel.connectivityManager.currentState == AvailabilityState.Unavailable) {
                    PlaybackResult.Loading
                } else {
                    PlaybackResult.Empty
                }
            }
        }
    }
}
