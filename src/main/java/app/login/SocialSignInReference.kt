/*
 * Callback that hands a social sign-in AuthCredential unchanged to the view model's
 * onSocialMediaSignIn.
 */
package app.login

import com.google.firebase.auth.AuthCredential
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

internal class SocialSignInReference(
    private val viewModel: LoginViewModel,
) : (AuthCredential) -> Unit {
    override fun invoke(credentials: AuthCredential) {
        viewModel.onSocialMediaSignIn(
            credentials,
        )
    }
}
