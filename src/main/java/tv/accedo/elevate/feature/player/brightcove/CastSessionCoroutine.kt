package tv.accedo.elevate.feature.player.brightcove

import app.player.CastMetadataMapper
import castdata.CastCustomData
import castmedia.MediaInfoConverter
import chromecast.CastLoadResult
import com.brightcove.player.model.DeliveryType
import timber.log.Timber

/**
 * Hands the current video to the cast receiver and closes the activity unless loading fails.
 */
internal class CastSessionCoroutine(private val activity: PlayerActivity) {
    suspend operator fun invoke() {
        val baseVideo = activity.getBaseVideoView().currentVideo
        // Nothing is cast without a DASH collection; first() throws if that collection has no
        // sources.
        val dashSource =
            baseVideo?.sourceCollections?.get(DeliveryType.DASH)?.sources?.first()
                ?: return

        val descriptor =
            activity.viewModel.configProvider.configuration.let { config ->
                val builder = CastCustomData.Builder(activity)
                builder.accountId = config.brightcoveAccountId
                builder.policyKey = config.brightcovePolicyKey
                builder.videoId = null
                builder.sourceId = activity.packageName
                CastCustomData(builder)
            }
        val mediaInfo =
            MediaInfoConverter.toMediaInfo(
                activity.getBaseVideoView().currentVideo,
                dashSource,
                activity.viewModel.media?.let { CastMetadataMapper.toCastMetadata(it, activity.stringProvider) },
                descriptor.createCustomData(activity.getBaseVideoView().currentVideo),
            )

        // The local playback position is passed so the remote session starts from it.
        val r: CastLoadResult =
            activity.castDelegate.loadRemoteMedia(mediaInfo, activity.getBaseVideoView().currentPositionLong, true)
        Timber.d("VDKCastSession cast result $r")
        // Only Failure keeps the activity open; every other result finishes it.
        if (r != CastLoadResult.Failure) {
            activity.finish()
        }
    }
}
