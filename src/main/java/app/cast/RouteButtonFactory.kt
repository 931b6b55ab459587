/*
 * Creates the media route button view when the AndroidView composable needs it.
 */
package app.cast

import android.content.Context
import androidx.mediarouter.app.ElevateMediaRouteButton

object RouteButtonFactory : (Context) -> ElevateMediaRouteButton {

    /**
     * Each call returns a new, separate button instance.
     */
    override fun invoke(context: Context): ElevateMediaRouteButton {
        return ElevateMediaRouteButton(context)
    }
}
