package app.mapping

import app.dto.SendSmsResponseDto

import tv.accedo.elevate.domain.model.login.Lookup
import tv.accedo.elevate.domain.model.login.SendCodeAttempt
import tv.accedo.elevate.domain.model.login.SendSMSResponse

object SendSmsResponseMapper {
    /**
     * Fields are copied one-to-one. A null otpPrefix, referral or email becomes an empty string. A
     * null lookup still produces a Lookup holding a null value. Attempts are mapped element by
     * element and keep their order.
     */
    fun toSendSmsResponse(response: SendSmsResponseDto): SendSMSResponse {
        return SendSMSResponse(
            requestId = response.requestId,
            message = response.message,
            phoneNumber = response.phoneNumber,
            countryCode = response.countryCode,
            locale = response.locale,
            channel = response.channel,
            success = response.success,
            lookup = Lookup(response.lookup?.value),
            sessionId = response.sessionId,
            token = response.token,
            attempts = response.attempts.map {
                SendCodeAttempt(
                    type = it.type,
                    status = it.status,
                    sentAt = it.sentAt
                )
            },
            otpPrefix = response.otpPrefix ?: "",
            referral = response.referral ?: "",
            email = response.email ?: ""
        )
    }
}
