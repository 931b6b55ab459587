package app.navigation

import e0.o2_2
import p4.j_2
import p4.z_2
import tv.accedo.elevate.domain.model.AuthState

class AuthNavigator(
    val navController: z_2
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
                            // Pops only when g.d is above 2. At 2 or below nothing happens and the
                            // current screen stays.
                            if (navController.g.d > 2) {
                                navController.o()
                            }
                        } else {
                            // Navigate to subscription screen
                            j_2.n(navController, "subscription", o2_2.h(SubscriptionNavOptions(this, destination)), 4)
                        }
                    }

                    // Reached only when proceedToSubscription is false. The same pop limit of g.d
                    // above 2 applies.
                    !hasPhoneNumber && allowMainBackstack -> {
                        // Pop back to the previous screen
                        if (navController.g.d > 2) {
                            navController.o()
                        }
                    }
                    else -> {
                        // Navigate to collectPhoneNumber screen
                        j_2.n(navController, "collectPhoneNumber", o2_2.h(CollectPhoneNumberNavOptions(destination)), 4)
                    }
                }
            }
            else -> {
                // Navigate to sign in screen
                j_2.n(
                    navController,
                    "sign-in?proceed_to_subscription={proceed_to_subscription}".replace("{proceed_to_subscription}", true.toString()),
                    o2_2.h(SignInNavOptions(destination)),
                    4
                )
            }
        }
    }
}
