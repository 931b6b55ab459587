/*
 * Registers the route button as an observer of the lifecycle that owns its view tree.
 */
package app.cast

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.mediarouter.app.ElevateMediaRouteButton

object RouteButtonLifecycleBinder : (ElevateMediaRouteButton) -> Unit {

    override fun invoke(button: ElevateMediaRouteButton) {
        // With no owner found in the view tree, the button is left unregistered.
        val lifecycleOwner = button.findViewTreeLifecycleOwner() ?: return
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(button)
    }
}
