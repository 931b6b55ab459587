/*
 * Contract for suspending Firebase sign-in, ID token retrieval, account deletion and sign-out,
 * with sign-ins yielding a nullable UserInfo.
 */
package login

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GetTokenResult
import ll.UserInfo

interface FirebaseManager {
    suspend fun authenticateWithCredential(
        credential: AuthCredential
    ): UserInfo?

    suspend fun authenticateWithCustomToken(
        token: String
    ): UserInfo?

    suspend fun deleteAccount()

    suspend fun getIdToken(): GetTokenResult?

    suspend fun signOut()
}
