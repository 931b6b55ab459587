package app.subscription.ui

import app.analytics.TrackingEvent

/**
 * The track event emitted when a voucher is selected.
 */
object VoucherSelectedEvent: (TrackingEvent) -> Unit {
    override operator fun invoke(
        track: TrackingEvent
    ) {
        // Sets the same event name as VoucherSelectedTracker; no other properties are added.
        track.eventName = "voucher_selected"
    }
}
