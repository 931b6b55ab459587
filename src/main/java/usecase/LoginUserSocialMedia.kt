package usecase

import com.google.firebase.auth.AuthCredential

/**
 * Signs in with a Google or Facebook credential.
 */
interface LoginUserSocialMedia {
    suspend fun loginWithCredential(credential: AuthCredential): Result<Unit>
}
