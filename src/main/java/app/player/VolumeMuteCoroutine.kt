package app.player

import android.media.AudioManager
import m0.g3_2
import m0.p1_2

class VolumeMuteCoroutine(
    private val audioManager: AudioManager,
    private val volumeState: g3_2<PlayerViewState>,
    private val volumeLevel: p1_2<Int>,
) {

    /**
     * While an ad plays muted, the music volume is saved and the stream set to 0. Otherwise the
     * saved level is restored. Flags 0 show no system volume UI.
     */
    fun syncVolume() {
        if (volumeState.value.adMute && volumeState.value.adPlaying) {
            volumeLevel.value = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel.value, 0)
        }
    }
}
