/*
 * Serializable model of action button, close button, header and plans, each nullable and null when
 * input omits it.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionOptions(
    val actionButton: ActionButton? = null,
    val closeButton: CloseButton? = null,
    val header: Header? = null,
    val subscriptionOptions: Plans? = null,
)
