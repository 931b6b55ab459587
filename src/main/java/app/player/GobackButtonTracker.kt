/*
 * Names a tracking event as the go-back button click and adds no properties.
 */
package app.player

import app.analytics.TrackingEvent

object GobackButtonTracker : (TrackingEvent) -> Unit {

    override fun invoke(trackingEvent: TrackingEvent) {
        trackingEvent.name = "goback-button.click"
    }
}
