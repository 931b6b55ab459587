/*
 * Signs in by passing a Firebase AuthCredential to the auth repository, which returns its Result
 * unchanged.
 */
package usecase.impl

import app.auth.AuthRepository
import com.google.firebase.auth.AuthCredential
import usecase.LoginUserSocialMedia

class LoginUserSocialMediaImpl(
    private val accountRepository: AuthRepository
): LoginUserSocialMedia {

    override suspend fun loginWithCredential(credential: AuthCredential): Result<Unit> {
        return accountRepository.signInWithCredential(credential)
    }

}
