/*
 * Builds an Intent for the expanded controller activity named in the cast options and passes it to
 * the caller's launch callback, so the caller decides how to start it.
 */
package app.cast

import android.content.Context
import android.content.Intent
import tv.accedo.vdk.chromecast.CastDelegate

class CastExpandedLauncher(

    private val onLaunchExpandedView: (Intent) -> Unit,
    private val context: Context,
    private val castDelegate: CastDelegate

) : () -> Unit {

    override fun invoke() {

        // The class is looked up by name each time this runs, from the chain of cast context, cast
        // options and media options.
        val expandedControllerActivity = Class.forName(
            castDelegate.castContext
                ?.castOptions
                ?.castMediaOptions
                ?.expandedControllerActivityClassName.orEmpty()
        )

        // The Intent is not started here; starting it is left to onLaunchExpandedView.
        Intent(context, expandedControllerActivity).let(onLaunchExpandedView)
    }
}
