/*
 * Maps the SMS-sending response DTO to the domain SendSMSResponse, keeping no state between calls.
 */
package app.mapping

import model.SendSmsResponseDto

import tv.accedo.elevate.domain.model.login.Lookup
import tv.accedo.elevate.domain.model.login.SendSMSResponse

/**
 * Holds no fields, so one instance can serve every call.
 */
class SendSmsResponseMapper {
    /**
     * Fields are copied one-to-one. A null lookup becomes an empty Lookup. Attempts keep their
     * order.
     */
    fun toSendSmsResponse(response: SendSmsResponseDto): SendSMSResponse {
        return SendSMSResponse(
            sid = response.sid,
            serviceSid = response.serviceSid,
            accountSid = response.accountSid,
            to = response.to,
            channel = response.channel,
            status = response.status,
            valid = response.valid,
            lookup = response.lookup ?: Lookup(),
            amount = response.amount,
            payee = response.payee,
            sendCodeAttempts = response.sendCodeAttempts,
            dateCreated = response.dateCreated,
            dateUpdated = response.dateUpdated,
            url = response.url
        )
    }
}
