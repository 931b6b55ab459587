/*
 * Sends one Brightcove video to a Cast receiver. The app's Media becomes cast metadata, built with
 * the activity's navigation helper, and the video is serialized into custom data. Both are
 * combined with the chosen source into a MediaInfo, which the cast delegate loads together with
 * the media's watched position.
 */
package app.di

import castdata.CustomDataMapper
import com.brightcove.player.model.Source
import com.brightcove.player.model.Video
import com.google.android.gms.cast.MediaInfo
import mediainfo.MediaInfoMapper
import app.player.toCastMetadata
import tv.accedo.elevate.app.ElevateActivity
import tv.accedo.elevate.domain.model.Media
import tv.accedo.vdk.chromecast.CastDelegate

class CastMediaLoader(
    private val castDelegate: CastDelegate,
    private val video: Video,
    private val source: Source,
    private val media: Media,
    private val activity: ElevateActivity,
    private val callback: CustomDataMapper,
) {
    suspend fun load() {
        val castMetadata =
            media.toCastMetadata(activity.navigationHelper)
        val customData = callback.toJson(video)
        val mediaInfo: MediaInfo = MediaInfoMapper.toMediaInfo(video, source, castMetadata, customData)
        val watchedPosition = media.watchedPosition

        castDelegate.loadRemoteMedia(mediaInfo, watchedPosition, true)
    }
}
