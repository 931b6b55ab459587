package account

import tv.accedo.elevate.domain.model.account.LoginStatus
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.login.SendSMSResponse
import model.AuthenticationResponse

/**
 * Asks the middleware to send an OTP SMS to the full number (country code + number). The answer
 * names the recipient; an empty recipient means no SMS was sent.
 */
suspend fun validateNumberAction(
    countryCode: String,
    phoneNumber: String,
    authRepository: AccountDataSourceImpl,
): Result<SendSMSResponse?> = runCatching {
    val token = authRepository.getFirebaseToken().getOrNull()?.token ?: ""
    val response = authRepository.accountApi.fetchLink(countryCode + phoneNumber, token)
    authRepository.userToDomainMapper.toSendSmsResponse(response)
}

/**
 * Validates the OTP with the middleware, then signs in to Firebase with the custom token it
 * returns; the result is the signed-in user, whose provider is the app's own sign-in (CUSTOM).
 */
suspend fun validateOtpAction(
    phoneNumber: String,
    otp: String,
    authRepository: AccountDataSourceImpl,
): Result<UserCredentials> = runCatching {
    val response = requestOtpToken(phoneNumber, otp, authRepository)
    val user = authRepository.firebaseManager.authenticateWithCustomToken(response.customToken)
        ?: throw NullPointerException()
    UserCredentials(
        id = user.id,
        email = user.email,
        phoneNumber = user.phone,
        loginProvider = Provider.CUSTOM,
        loginStatus = LoginStatus.ACTIVE,
        creationTimestamp = user.creationTimestamp,
    )
}

/**
 * Like [validateOtpAction] for the subscription sign-up: validates and signs in, and gives the
 * middleware's answer, whose id is the subscriber account.
 */
suspend fun svodValidateOtpAction(
    phoneNumber: String,
    otp: String,
    authRepository: AccountDataSourceImpl,
): Result<AuthenticationResponse> = runCatching {
    val response = requestOtpToken(phoneNumber, otp, authRepository)
    authRepository.firebaseManager.authenticateWithCustomToken(response.customToken)
        ?: throw NullPointerException()
    response
}

private suspend fun requestOtpToken(
    phoneNumber: String,
    otp: String,
    authRepository: AccountDataSourceImpl,
): AuthenticationResponse {
    val token = authRepository.getFirebaseToken().getOrNull()?.token ?: ""
    return authRepository.accountApi.requestToken(phoneNumber, otp, token)
}

/** Adds [itemId] to the favourites of account [accountId]. */
suspend fun addFavoriteAction(
    accountId: String,
    itemId: String,
    authRepository: AccountDataSourceImpl,
): Result<Unit> = runCatching {
    val token = authRepository.getFirebaseToken().getOrNull()?.token ?: ""
    authRepository.favoritesService.addFavorites(accountId, token, itemId)
    Unit
}

/** Removes [itemId] from the favourites of account [accountId]. */
suspend fun removeFavoriteAction(
    accountId: String,
    itemId: String,
    authRepository: AccountDataSourceImpl,
): Result<Unit> = runCatching {
    val token = authRepository.getFirebaseToken().getOrNull()?.token ?: ""
    authRepository.favoritesService.removeFavorites(accountId, token, itemId)
    Unit
}

/** Clears the favourites of account [userId]; a refused call is a failure. */
suspend fun removeFavoritesAction(
    deviceId: String,
    userId: String,
    authRepository: AccountDataSourceImpl,
): Result<Unit> = runCatching {
    val token = authRepository.getFirebaseToken().getOrNull()?.token ?: ""
    check(authRepository.favoritesService.removeAllFavorites(userId, token))
}
