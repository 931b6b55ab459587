/*
 * Models the reply to an SMS send request as one immutable data class that kotlinx.serialization
 * can decode.
 */
package tv.accedo.elevate.domain.model.login

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing a field still decodes, to empty text, false, null
 * or an empty list.
 */
@Serializable
data class SendSMSResponse(
    val sid: String = "",
    val serviceSid: String = "",
    val accountSid: String = "",
    val to: String = "",
    val channel: String = "",
    val status: String = "",
    val valid: Boolean = false,
    val lookup: Lookup = Lookup(),
    val amount: String? = null,
    val payee: String? = null,
    val sendCodeAttempts: List<SendCodeAttempt> = emptyList(),
    val dateCreated: String = "",
    val dateUpdated: String = "",
    val url: String = ""
)
