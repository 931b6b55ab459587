/*
 * Prepares Starzplay DRM playback by getting a content token through the view model's playback
 * tracker. It then reads the manifest's default key ID on the IO dispatcher. The outcome is
 * published to streamStateFlow as SuccessStarzplay only when the token, the key ID and the
 * streaming URL are all non-empty; otherwise Empty is published.
 */
package tv.accedo.elevate.feature.player.brightcove

import app.analytics.Analytics
import android.util.Xml
import app.player.TrackErrorAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import java.net.HttpURLConnection
import java.net.URL
import tv.accedo.elevate.domain.model.StreamDetails
import usecase.impl.GetStarzplayContentTokenImpl

internal class StarzplayTokenCoroutine(private val model: BrightcoveViewModel, private val details: StreamDetails) {
    suspend operator fun invoke() {
        // The playback tracker must be a GetStarzplayContentTokenImpl here, since the cast throws
        // for any other type.
        val token =
            (model.playbackTracker as GetStarzplayContentTokenImpl).getContentToken(
                details.protectionScheme,
                details.pid,
            ).onFailure {
                it.printStackTrace()
                model.streamStateFlow.update { PlaybackResult.Empty }
                // This return leaves invoke itself, so a token failure publishes Empty and skips
                // the manifest request.
                return
            }.getOrNull()

        // Reads the default_KID attribute of the first ContentProtection element in the manifest
        val keyId =
            withContext(Dispatchers.IO) {
                // Any failure in connecting, reading or parsing is logged through Analytics and
                // yields an empty key ID, which later produces Empty.
                try {
                    val connection = URL(details.streamingUrl).openConnection() as HttpURLConnection
                    val xmlString =
                        try {
                            // The whole manifest is read into memory before parsing, and the
                            // connection is closed in the finally block even when reading throws.
                            connection.inputStream.bufferedReader().use { it.readText() }
                        } finally {
                            connection.disconnect()
                        }

                    val parser = Xml.newPullParser()
                    parser.setInput(xmlString.reader())

                    var eventType = parser.eventType
                    // A ContentProtection element without default_KID is passed over and the scan
                    // continues; the first default_KID found ends it.
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG && parser.name == "ContentProtection") {
                            for (i in 0 until parser.attributeCount) {
                                if (parser.getAttributeName(i) == "default_KID") {
                                    return@withContext parser.getAttributeValue(i)
                                }
                            }
                        }
                        eventType = parser.next()
                    }
                    ""
                } catch (e: Exception) {
                    Analytics.getInstance().log(TrackErrorAction(e))
                    ""
                }
            }

        // The token may be null after getOrNull, so null and empty tokens both lead to Empty.
        val state =
            if (keyId.isEmpty() || token.isNullOrEmpty() || details.streamingUrl.isEmpty()) {
                PlaybackResult.Empty
            } else {
                PlaybackResult.SuccessStarzplay(
                    token,
                    keyId,
                    details.streamingUrl,
                )
            }

        model.streamStateFlow.update { state }
    }
}
