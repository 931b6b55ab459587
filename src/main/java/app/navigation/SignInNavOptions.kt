/*
 * Pops up to and including destination, or the sign-in route when it is null, when opening
 * sign-in.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

class SignInNavOptions(
    private val destination: String?,
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(destination ?: "sign-in?proceed_to_subscription={proceed_to_subscription}", PopUpToInclusiveSignIn)
    }
}
