/*
 * Wraps the FirebaseAuth singleton and suspends on each Firebase task through await, so task
 * failures are rethrown to callers. Both sign-in paths share mapUser to build UserInfo, and
 * getIdToken reports each fetch outcome on the injected TokenStateBus.
 */
package login

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import kotlinx.coroutines.tasks.await
import ll.UserInfo
import tv.accedo.elevate.domain.model.FirebaseTokenState
import tv.accedo.elevate.domain.model.account.Provider

class FirebaseManagerImpl(val firebaseStatusTokenObserver: TokenStateBus) : FirebaseManager {
    private val auth = FirebaseAuth.getInstance()

    /**
     * Returns null when the result has no user; a missing email or phone becomes an empty string,
     * and a missing creation time becomes the current time.
     */
    private fun mapUser(result: AuthResult):UserInfo? {
        return result.user?.let {
            UserInfo(
                id = it.uid,
                email = it.email ?: "",
                phone = it.phoneNumber ?: "",
                provider = Provider.getProvider(result.credential?.provider),
                creationTimestamp = result.user?.metadata?.creationTimestamp ?: System.currentTimeMillis()
            )
        }
    }

    override suspend fun deleteAccount() {
        // Nothing is deleted when no user is signed in.
        val user = auth.currentUser ?: return

        user.delete().await()
    }

    override suspend fun authenticateWithCredential(
        credential: AuthCredential
    ): UserInfo? {
        val result: AuthResult = auth.signInWithCredential(credential).await()
        return mapUser(result)
    }

    override suspend fun authenticateWithCustomToken(
        token: String
    ): UserInfo? {
        val result: AuthResult = auth.signInWithCustomToken(token).await()
        return mapUser(result)
    }

    override suspend fun getIdToken(): GetTokenResult? {
        // Passing false lets Firebase return its cached token unless it has expired; the chain is
        // null without a signed-in user.
        val result = auth.currentUser?.getIdToken(false)?.await()
        // No signed-in user and a null token both emit TokenError.
        if(result?.token == null)
            firebaseStatusTokenObserver.emit(FirebaseTokenState.TokenError)
        else
            firebaseStatusTokenObserver.emit(FirebaseTokenState.TokenSuccess)
        return result
    }

    override suspend fun signOut() {
        // Force a token refresh before signing out
        auth.currentUser?.getIdToken(true)?.await()
        auth.signOut()
    }
}
