/*
 * Fills in a tracking event in place, marking it as an error and attaching the
 * ActivityNotFoundException given at construction.
 */
package app.di

import app.analytics.TrackingEvent
import android.content.ActivityNotFoundException

class ActivityNotFoundTracker(
    private val exception: ActivityNotFoundException,
) : Function1<TrackingEvent, Unit> {
    override fun invoke(trackingEvent: TrackingEvent) {
        trackingEvent.type = "error"
        trackingEvent.exception = exception
    }
}
