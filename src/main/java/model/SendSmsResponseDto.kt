package model

import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.login.Lookup
import tv.accedo.elevate.domain.model.login.SendCodeAttempt

/**
 * Answer of the middleware's otp/send: the verification id, the recipient ([to], empty when no
 * SMS could be sent), channel, status, carrier lookup and the send attempts so far.
 */
@Serializable
data class SendSmsResponseDto(
    val sid: String = "",
    val serviceSid: String = "",
    val accountSid: String = "",
    val to: String = "",
    val channel: String = "",
    val status: String = "",
    val valid: Boolean = false,
    val lookup: Lookup? = null,
    val amount: String? = null,
    val payee: String? = null,
    val sendCodeAttempts: List<SendCodeAttempt> = emptyList(),
    val dateCreated: String = "",
    val dateUpdated: String = "",
    val url: String = "",
)
