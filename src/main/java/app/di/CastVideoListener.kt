/*
 * Receives the result of a Brightcove catalog lookup for casting. Errors set the player state to
 * GeoBlocked or Error and are logged. A found video has its first DASH source handed to
 * CastMediaLoader, after the media is recorded as pending.
 */
package app.di

import androidx.lifecycle.lifecycleScope
import castdata.CustomDataMapper
import castdata.CustomDataMapperImpl
import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import kotlinx.coroutines.launch
import player.PlayerState
import timber.log.Timber
import tv.accedo.elevate.app.ElevateActivity
import tv.accedo.elevate.domain.model.Media
import tv.accedo.vdk.chromecast.CastDelegate

class CastVideoListener(
    private val activity: ElevateActivity,
    private val media: Media,
    private val castDelegate: CastDelegate,
    callback: CustomDataMapperImpl,
) : VideoListener() {

    private val callback: CustomDataMapper = callback

    override fun onError(errors: List<CatalogError>) {
        // One CLIENT_GEO subcode anywhere in the list is enough: a list holding one generic error
        // and one CLIENT_GEO error still yields GeoBlocked.
        if (errors.any { it.catalogErrorSubcode == "CLIENT_GEO" }) {
            activity.viewModel.setState(PlayerState.GeoBlocked)
        } else {
            activity.viewModel.setState(PlayerState.Error)
        }
        Timber.d("brightcove_error")
        Timber.e(errors.toString())
    }

    override fun onVideo(video: Video?) {
        video?.let {
            // Only DASH sources count; a null video, no DASH collection or an empty source list
            // ends here without changing player state.
            val sources =
                it.sourceCollections[DeliveryType.DASH]?.sources
            val source = sources?.firstOrNull()
            source?.let {
                activity.viewModel.pendingMedia = (media)
                // The load runs on the activity's lifecycle scope, so it is cancelled if the
                // activity is destroyed first.
                activity.lifecycleScope.launch {
                    CastMediaLoader(castDelegate, video, source, media, activity, callback)
                        .load()
                }
            }
        }
    }
}
