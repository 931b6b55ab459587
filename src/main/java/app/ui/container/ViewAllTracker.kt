/*
 * Labels any tracking event passed to it as the carousel view-all event.
 */
package app.ui.container

import app.analytics.TrackingEvent

internal object ViewAllTracker : (TrackingEvent) -> Unit {
    override fun invoke(it: TrackingEvent) {
        it.name = "carousel.view-all"
    }
}
