package app.navigation

import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import tv.accedo.elevate.domain.model.AuthState

class AuthNavigator(
    val navController: NavHostController
) {
    fun navigateAfterAuth(
        authState: AuthState,
        proceedToSubscription: Boolean,
        hasPhoneNumber: Boolean,
        allowMainBackstack: Boolean,
        destination: String?
    ) {
        // Logged-out users always go to sign-in with proceed_to_subscription set to "true",
        // whatever the other flags say.
        when {
            authState.isLoggedIn() -> {
                when {
                    // A missing phone number with allowMainBackstack pops instead of opening
                    // "subscription", even when proceeding was requested.
                    proceedToSubscription -> {
                        // handle hasPhoneNumber, allowMainBackstack
                        if (!hasPhoneNumber && allowMainBackstack) {
                            // Pops only when the back stack holds more than 2 entries. At 2 or below nothing happens and the
                            // current screen stays.
                            if (navController.currentBackStack.value.size > 2) {
                                navController.popBackStack()
                            }
                        } else {
                            // Navigate to subscription screen
                            navController.navigate("subscription", navOptions(SubscriptionNavOptions(this, destination)))
                        }
                    }

                    // Reached only when proceedToSubscription is false. The same pop limit of more than 2
                    // back-stack entries applies.
                    !hasPhoneNumber && allowMainBackstack -> {
                        // Pop back to the previous screen
                        if (navController.currentBackStack.value.size > 2) {
                            navController.popBackStack()
                        }
                    }
                    else -> {
                        // Navigate to collectPhoneNumber screen
                        navController.navigate("collectPhoneNumber", navOptions(CollectPhoneNumberNavOptions(destination)))
                    }
                }
            }
            else -> {
                // Navigate to sign in screen
                navController.navigate(
                    "sign-in?proceed_to_subscription={proceed_to_subscription}".replace("{proceed_to_subscription}", true.toString()),
                    navOptions(SignInNavOptions(destination))
                )
            }
        }
    }
}
