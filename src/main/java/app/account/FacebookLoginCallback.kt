/*
 * Adapts Facebook login results for Firebase: a success turns the access token into a Firebase
 * credential passed to onCredential, an error calls onFailure(true), and a cancel calls neither
 * callback.
 */
package app.account

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider

class FacebookLoginCallback(
    private val onCredential: (AuthCredential) -> Unit,
    private val onFailure: (Boolean) -> Unit
) : FacebookCallback<LoginResult> {
    override fun onSuccess(loginResult: LoginResult) {
        onCredential(
            FacebookAuthProvider.getCredential(
                loginResult.accessToken.token
            )
        )
    }

    override fun onCancel() {}

    override fun onError(exception: FacebookException) {
        onFailure(true)
    }
}
