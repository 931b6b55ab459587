/*
 * Exposes user credentials as a Flow and as a current value, plus suspending calls to update and
 * clear them and to set the phone number.
 */
package app.repository

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.account.UserCredentials

interface UserRepository {

    val userCredentialsFlow: Flow<UserCredentials>

    val userCredentials: UserCredentials

    suspend fun setFullPhoneNumber(phoneNumber: String?)

    suspend fun clearUserData()

    suspend fun updateUser(user: UserCredentials)
}
