/*
 * Mutes or restores the music stream volume from the ad flags in the player view state, keeping
 * the level to restore in a shared state.
 */
package app.player

import android.media.AudioManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class VolumeMuteCoroutine(
    private val audioManager: AudioManager,
    private val volumeState: State<PlayerViewState>,
    private val volumeLevel: MutableState<Int>,
) {

    fun syncVolume() {
        // While a muted ad plays, the current level is saved before zeroing so the else branch can
        // restore it; flag 0 shows no system volume UI.
        if (volumeState.value.adMute && volumeState.value.adPlaying) {
            volumeLevel.value = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel.value, 0)
        }
    }
}
