/*
 * Sets the event name when passed to the analytics tracker.
 */
package app.subscription.ui

import app.analytics.TrackingEvent

internal object TrackContactUsClick : (TrackingEvent) -> Unit {
    override fun invoke(it: TrackingEvent) {
        it.name = "voucher_contact-us_clicked"
    }
}
