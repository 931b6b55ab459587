package session

/**
 * Confirms a new phone number of the account with the one-time code sent to it.
 */
interface UpdateUserPhoneNumberAccount {
    suspend fun updatePhoneNumber(otp: String): Result<Unit>
}
