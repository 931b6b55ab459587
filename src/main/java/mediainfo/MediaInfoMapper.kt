package mediainfo

import com.brightcove.player.model.Source
import com.brightcove.player.model.Video
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import org.json.JSONObject

/**
 * Maps a catalogue video and the source chosen for casting to the cast framework's MediaInfo: the
 * video's id as content id, the source's URL, a buffered DASH stream, with the metadata shown on
 * the receiver and the receiver's custom data.
 */
object MediaInfoMapper {
    fun toMediaInfo(video: Video, source: Source, metadata: MediaMetadata?, customData: JSONObject): MediaInfo =
        MediaInfo.Builder(video.id)
            .setContentUrl(source.url)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("application/dash+xml")
            .setStreamDuration(video.durationLong)
            .setMetadata(metadata)
            .setCustomData(customData)
            .build()
}
