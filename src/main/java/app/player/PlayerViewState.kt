/*
 * Immutable snapshot of what the player screen shows: theme, asset, intro and credit markers,
 * track lists with their selected indices, control visibility, the next-episode countdown and ad
 * progress. As a data class it is changed by copying with new field values, and equality compares
 * every constructor property. Only the fields from videoLength onward have defaults in the primary
 * constructor, so building it directly means passing all the others; the companion invoke supplies
 * a complete starting state instead.
 */
package app.player

import android.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.localization.LocalizationSettings
import app.theme.Accent
import app.theme.AlternativeBackground
import app.theme.Background
import app.theme.ColorOnAccent
import app.theme.ColorOnBackground
import app.theme.DialogBackground
import app.theme.DialogBackgroundVariant
import app.theme.ElevateColorPalette
import app.theme.Error
import app.theme.ErrorVariant
import app.theme.Overlay
import com.google.android.exoplayer2.Format
import tv.accedo.elevate.domain.model.MediaAsset

/**
 * Holds the theme and the playback state of the player screen.
 *
 * @param theme The theme to use for this player.
 */
data class PlayerViewState(
    val theme: ElevateColorPalette,
    val asset: MediaAsset?,
    val introStartTimeMs: Long,
    val introEndTimeMs: Long,
    val creditStartTimeMs: Long,
    val isError: Boolean,
    val isTrailer: Boolean,
    val localeCode: String,
    val selectedSubtitleTrackIndex: Int,
    val subtitleTracks: List<String>,
    val selectedVideoQualityIndex: Int,
    val qualityTracks: List<Pair<String, Format>>,
    val selectedAudioTrackIndex: Int,
    val audioTracks: List<String>,
    val mediaControlVisibility: Boolean,
    val localization: LocalizationSettings,
    val skipIntroButtonVisibility: Boolean,
    val nextEpisodeCounterVisibility: Boolean,
    val timeRemainingForNextEpisodeSec: Int,
    val isAutoPlayNext: Boolean,
    val isLiveContent: Boolean,
    val showAdsControls: Boolean,
    val adPlaying: Boolean,
    val adMute: Boolean,
    val adDuration: Double,
    val currentAdPosition: Int,
    val totalAds: Int,
    val adProgress : Int,
    val videoLength: Long = 0L,
    val isBuffering: Boolean = false,
    val isNextContentEnable: Boolean = false,
    val isReplayScreenContent: Boolean = false,
    val isFullScreen: Boolean = false,
    val audioTrackIds: List<String> = emptyList(),
) {
    /**
     * Factory reached as PlayerViewState(...) whenever the arguments do not fit the primary
     * constructor, for example with no arguments at all. The default theme builds each palette
     * color by turning a Compose color into an ARGB int and then into an android.graphics.Color.
     * Fields with no parameter here get fixed starting values: times and ad counters are zero,
     * subtitle and quality selections are -1 with an empty quality list, the audio selection is 0,
     * media controls are hidden and autoplay-next is on. The trailing fields keep the constructor
     * defaults.
     */
    companion object {
        /**
         * @param theme The theme to use for the player.
         */
        operator fun invoke(
            theme: ElevateColorPalette =
                ElevateColorPalette(
                    Color.valueOf(ColorOnBackground.toArgb()),
                    Color.valueOf(Background.toArgb()),
                    Color.valueOf(ColorOnAccent.toArgb()),
                    Color.valueOf(AlternativeBackground.toArgb()),
                    Color.valueOf(Overlay.toArgb()),
                    Color.valueOf(Accent.toArgb()),
                    Color.valueOf(Error.toArgb()),
                    Color.valueOf(ErrorVariant.toArgb()),
                    Color.valueOf(DialogBackground.toArgb()),
                    Color.valueOf(DialogBackgroundVariant.toArgb()),
                ),
            asset: MediaAsset? = null,
            isError: Boolean = false,
            isTrailer: Boolean = false,
            subtitleTracks: List<String> = emptyList(),
            audioTracks: List<String> = emptyList(),
            localization: LocalizationSettings = LocalizationSettings.Default,
            skipIntroButtonVisibility: Boolean = false,
            nextEpisodeCounterVisibility: Boolean = false,
            timeRemainingForNextEpisodeSec: Int = 0,
            isLiveContent: Boolean = false,
            showAdsControls: Boolean = false,
            adPlaying : Boolean = false
        ): PlayerViewState =
            PlayerViewState(
                theme = theme,
                asset = asset,
                introStartTimeMs = 0,
                introEndTimeMs = 0,
                creditStartTimeMs = 0,
                isError = isError,
                isTrailer = isTrailer,
                localeCode = "",
                selectedSubtitleTrackIndex = -1,
                subtitleTracks = subtitleTracks,
                selectedVideoQualityIndex = -1,
                qualityTracks = emptyList(),
                selectedAudioTrackIndex = 0,
                audioTracks = audioTracks,
                mediaControlVisibility = false,
                localization = localization,
                skipIntroButtonVisibility = skipIntroButtonVisibility,
                nextEpisodeCounterVisibility = nextEpisodeCounterVisibility,
                timeRemainingForNextEpisodeSec = timeRemainingForNextEpisodeSec,
                isAutoPlayNext = true,
                isLiveContent = isLiveContent,
                showAdsControls = showAdsControls,
                adPlaying = adPlaying,
                adMute = false,
                adDuration = 0.0,
                currentAdPosition = 0,
                totalAds = 0,
                adProgress = 0
            )
    }
}
