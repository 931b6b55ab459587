package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * Billing period of a subscription option, by its CMS name; undefined when not given.
 */
@Serializable
enum class PeriodType {
    undefined,
    monthly,
    yearly
}
