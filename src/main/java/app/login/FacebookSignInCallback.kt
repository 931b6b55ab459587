package app.login

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider

/**
 * Callback implementation used to handle Facebook Login responses.
 *
 * This callback transforms a successful [LoginResult] into a Firebase [AuthCredential]
 * and forwards authentication or error outcomes to the provided lambdas.
 *
 * This class acts as an adapter between the Facebook SDK callback model and the
 * Firebase authentication layer.
 */
internal class FacebookSignInCallback(
    /**
     * Invoked when a Firebase credential is created from the Facebook login result.
     *
     * @param authCredential the generated Firebase authentication credential
     */
    private val onCredential: (AuthCredential) -> Unit,
    /**
     * Invoked with true when the Facebook login flow fails.
     */
    private val onError: (Boolean) -> Unit,
) : FacebookCallback<LoginResult> {

    /**
     * Called when the Facebook login flow completes successfully.
     *
     * The access token is converted to a Firebase [AuthCredential]
     * and passed to the [onCredential] callback.
     *
     * @param result the result returned by the Facebook SDK
     */
    override fun onSuccess(result: LoginResult) {
        // Only the access token string is passed on. The Firebase credential is built from that
        // token alone.
        val credential = FacebookAuthProvider.getCredential(result.accessToken.token)
        onCredential(credential)
    }

    /**
     * Called when the user cancels the Facebook login flow; nothing is done.
     */
    override fun onCancel() {
    }

    /**
     * Called when an error occurs during the Facebook login process.
     *
     * The error is forwarded to the [onError] callback.
     *
     * @param error exception thrown by the Facebook SDK
     */
    override fun onError(error: FacebookException) {
        // Always passes true and drops the exception, so callers learn only that an SSO error
        // happened, not why. This class never calls onError with false; any reset must come from
        // elsewhere.
        onError.invoke(true)
    }
}
