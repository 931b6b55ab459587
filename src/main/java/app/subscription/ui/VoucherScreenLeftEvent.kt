/*
 * Tracking configurer that only names the event voucher_screen_left, adding no properties.
 */
package app.subscription.ui

import app.analytics.TrackingEvent

object VoucherScreenLeftEvent : (TrackingEvent) -> Unit {
    override operator fun invoke(
        track: TrackingEvent,
    ) {
        track.eventName = "voucher_screen_left"
    }
}
