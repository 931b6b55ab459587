/*
 * Suspend contract for sending and verifying SMS codes, checking verified status and reading
 * history, with each call taking a session token and device id.
 */
package app.favorites.api

import model.SearchResponse
import model.SmsResult

interface SmsRepository {
    suspend fun sendSmsCode(sessionToken: String, deviceId: String, phone: String): SmsResult
    suspend fun verifySmsCode(sessionToken: String, deviceId: String, code: String): SmsResult
    suspend fun isSmsVerified(sessionToken: String, deviceId: String): Boolean
    suspend fun getSmsHistory(sessionToken: String, deviceId: String): List<SearchResponse>
}
