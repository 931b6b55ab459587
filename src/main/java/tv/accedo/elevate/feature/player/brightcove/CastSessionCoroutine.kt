/*
 * Sends the video currently in the local player to a cast receiver and closes the player when the
 * load is accepted. It needs a DASH source and builds receiver custom data from the Brightcove
 * account settings in the app configuration. That data, the video, the source and cast metadata
 * for the current media are mapped into media info. The media is loaded remotely at the local
 * playback position.
 */
package tv.accedo.elevate.feature.player.brightcove

import app.player.toCastMetadata
import castdata.CustomDataMapperImpl
import mediainfo.MediaInfoMapper
import tv.accedo.vdk.chromecast.LoadMediaResult
import com.brightcove.player.model.DeliveryType
import timber.log.Timber

internal class CastSessionCoroutine(private val activity: PlayerActivity) {
    suspend operator fun invoke() {
        val baseVideo = activity.baseVideoView.currentVideo
        // Returns without casting when there is no current video or no DASH collection.
        val dashSource =
            baseVideo?.sourceCollections?.get(DeliveryType.DASH)?.sources?.first()
                ?: return

        val descriptor =
            activity.viewModel.configProvider.getApplicationConfiguration().let { config ->
                val builder = CustomDataMapperImpl.Builder(activity)
                builder.accountId = config.brightcoveAccountId
                builder.policyKey = config.brightcovePolicyKey
                builder.authToken = null
                builder.applicationId = activity.packageName
                CustomDataMapperImpl(builder)
            }
        val mediaInfo =
            MediaInfoMapper.toMediaInfo(
                baseVideo,
                dashSource,
                activity.viewModel.media?.let { it.toCastMetadata(activity.stringProvider) },
                descriptor.toJson(baseVideo),
            )

        val loadResult: LoadMediaResult =
            activity.castDelegate.loadRemoteMedia(mediaInfo, activity.baseVideoView.currentPositionLong, true)
        Timber.d("VDKCastSession cast result $loadResult")
        // Any result other than Failure finishes the activity, which hands playback over to the
        // cast device.
        if (loadResult != LoadMediaResult.Failure) {
            activity.finish()
        }
    }
}
