package app.subscription.ui

import app.analytics.TrackingEvent
import tv.accedo.elevate.domain.model.cms.Option

/**
 * Emits the track event when a plan is selected.
 */
class PlanSelectedEvent(private val option: Option): (TrackingEvent) -> Unit {
    override operator fun invoke(
        track: TrackingEvent,
    ) {
        track.eventName = "svod_plan_selected"
        // planId is sent as text through toString, whatever type the option declares.
        track.set("planId", this.option.planId.toString())
    }
}
