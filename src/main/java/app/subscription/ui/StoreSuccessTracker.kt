/*
 * Names a tracking event as a store subscription success and adds the selected plan's id, read
 * from the shared view state when the event is invoked.
 */
package app.subscription.ui

import app.analytics.TrackingEvent
import androidx.compose.runtime.State

class StoreSuccessTracker(
    private val state: State<SubscriptionViewState>,
) : (TrackingEvent) -> Unit {

  override fun invoke(track: TrackingEvent) {
    track.name = "store_subscription_success"

    track.param("planId", state.value.selectedPlan?.planId.toString())
  }
}
