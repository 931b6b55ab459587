/*
 * Marks a tracking event as a failed store subscription and adds the error code as a string param.
 */
package billing

import app.analytics.TrackingEvent

internal class ErrorCodeTrackingLambda(
    private val errorCode: Int,
) : (TrackingEvent) -> Unit {
    override fun invoke(event: TrackingEvent) {
        event.name = "store_subscription_failed"
        event.addParam("errorCode", errorCode.toString())
    }
}
