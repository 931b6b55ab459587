package app.subscription.ui

import androidx.compose.runtime.State
import app.analytics.TrackingEvent

/**
 * Emits the track event when a plan is confirmed.
 */
class PlanConfirmedEvent(
    private val state: State<SubscriptionViewState>,
) : (TrackingEvent) -> Unit {
    override operator fun invoke(
        track: TrackingEvent,
    ) {
        track.eventName = "svod_plan_confirmed"
        // The state is read at tracking time; with no selected plan, planId is sent as the text
        // "null".
        track.set("planId", this.state.value.selectedPlan?.planId.toString())
    }
}
