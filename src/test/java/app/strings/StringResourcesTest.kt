/*
 * Checks string lookup inside Compose content, first with bundled resources and then under the
 * overrides composition local, whose entries keyed by resource name replace the bundled text.
 * formatString fills %s from a plain argument, or fills {{field}} placeholders from an object's
 * properties. localizedString returns the key itself when the key is unknown.
 */
package app.strings

import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import android.os.Looper
import androidx.activity.compose.setContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.app1001.android.R

/** String lookups: remote overrides by resource name, `%s` and `{{field}}` filling. */
@RunWith(RobolectricTestRunner::class)
class StringResourcesTest {
    /**
     * Its properties fill the placeholders of seasonAndEpisodeWithNumber, so 3 and 7 give "S3 E7".
     */
    private class Numbers(val seasonNumber: Int, val episodeNumber: Int)

    @Test
    fun formatsBundledAndOverriddenStrings() {
        val out = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            out += StringResources.resolveString(R.string.retry)
            out += StringResources.formatString(R.string.seasonWithNumber, 2)
            out += StringResources.formatString(R.string.seasonAndEpisodeWithNumber, Numbers(3, 7))
            CompositionLocalProvider(overrides provides mapOf("retry" to "Again", "seasonWithNumber" to "Staffel %s", "blank" to "")) {
                out += StringResources.resolveString(R.string.retry)
                out += StringResources.formatString(R.string.seasonWithNumber, 4)
                out += localizedString("noSuchKey")
                // An empty override of a key without a resource gives the key as well.
                out += localizedString("blank")
            }
        }
        /**
         * Idling the main looper runs the composition, which fills out; take(7) keeps only the
         * first pass and ignores anything a later recomposition appends.
         */
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Retry", "Season 2", "S3 E7", "Again", "Staffel 4", "noSuchKey", "blank"), out.take(7))
    }
}
