/*
 * Starts a web-only Facebook login requesting email and public profile, with a
 * FacebookSignInCallback registered on the same CallbackManager: success passes a Firebase
 * credential to onSocialMediaSignIn, an error calls updateSsoLoginErrorState with true, and
 * cancellation does nothing.
 */
package app.login

import android.content.Context
import androidx.activity.result.ActivityResultRegistryOwner
import com.facebook.CallbackManager
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.google.firebase.auth.AuthCredential

/**
 * Initiates the social sign-in flow for Facebook authentication.
 */
internal suspend fun facebookSignInCoroutine(
    context: Context,
    onSocialMediaSignIn: (AuthCredential) -> Unit,
    updateSsoLoginErrorState: (Boolean) -> Unit,
) {
    val callbackManager = CallbackManager.Factory.create()
    val callback = FacebookSignInCallback(
        onCredential = onSocialMediaSignIn,
        onError = updateSsoLoginErrorState,
    )
    LoginManager.getInstance().run {
        setLoginBehavior(LoginBehavior.WEB_ONLY)
        // The cast throws ClassCastException unless context is an ActivityResultRegistryOwner,
        // such as a ComponentActivity.
        logIn(
            context as ActivityResultRegistryOwner,
            callbackManager,
            listOf(
                "email",
                "public_profile",
            ),
        )
        registerCallback(
            callbackManager = callbackManager,
            callback = callback,
        )
    }
}
