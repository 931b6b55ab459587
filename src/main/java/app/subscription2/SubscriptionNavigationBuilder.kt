/*
 * Adds the subscription destination to a navigation graph and wires SubscriptionScreen's callbacks
 * to the injected lambdas. navigateUp checks navState's current back stack, logs the exit events
 * and then calls onBack. A successful subscription calls onBack directly and logs none of those
 * events.
 */
package app.subscription2

import androidx.compose.runtime.LaunchedEffect
import app.analytics.Analytics
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.subscription.ui.SubscriptionScreen

class SubscriptionNavigationBuilder(
    private val onBack: () -> Unit,
    private val onSubscribe: () -> Unit,
    private val onPlans: () -> Unit,
    private val navState: NavHostController
) : (NavGraphBuilder) -> Unit {

    override fun invoke(builder: NavGraphBuilder) {

        builder.composable("subscription_destination") {
            SubscriptionScreen(
                navigateUp = {
                    val tileIsShowOrMovie = navState
                        .currentBackStack.value
                        .any(ShowOrMovieRoutePredicate)
                    //special log when a show or movie is on the back stack
                    if(tileIsShowOrMovie) {
                        Analytics.getInstance().logEvent("svod_back_to_series")
                    }

                    //leaving plans screen
                    Analytics.getInstance().logEvent("plans_screen_left")
                    Analytics.getInstance().logEvent("svod_exit_payment-landing_page")

                    onBack.invoke()
                },
                subscribeSucceeded = onBack,
                openPrivacyAndPolicy = onSubscribe,
                openTermsOfService = onPlans
            )
            // The effect is keyed on Unit, so the screen is tracked once each time it enters
            // composition.
            LaunchedEffect(Unit) {
                Analytics.trackScreen("Subscription", "subscription")
            }
        }
    }
}
