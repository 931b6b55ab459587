/*
 * Records one send-code attempt by its attempt_sid, channel and time, and missing fields decode as
 * empty strings.
 */
package tv.accedo.elevate.domain.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendCodeAttempt(
    @SerialName("attempt_sid")
    val attemptSID: String = "",
    val channel: String = "",
    val time: String = "",
)
