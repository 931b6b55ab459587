/*
 * Sets the tracking event name to voucher_selected and adds no properties.
 */
package app.subscription.ui

import app.analytics.TrackingEvent

object VoucherSelectedTracker : (TrackingEvent) -> Unit {
    override operator fun invoke(
        track: TrackingEvent,
    ) {
        track.eventName = "voucher_selected"
    }
}
