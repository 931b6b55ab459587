package app.subscription2

import app.analytics.Analytics
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.subscription.ui.SubscriptionScreen
import app.ui.main.PrivacyPageAction
import app.ui.main.TermsPageAction
import app.ui.main.UpPressCallback

/**
 * Registers the subscription destination when invoked on a graph builder.
 */
class SubscriptionNavigationBuilder(
    private val onBack: UpPressCallback,
    private val onSubscribe: PrivacyPageAction,
    private val onPlans: TermsPageAction,
    private val navState: NavHostController
) : (NavGraphBuilder) -> Unit {

    override fun invoke(builder: NavGraphBuilder) {

        builder.composable("subscription_destination") {
            SubscriptionScreen(
                onExit = {
                    val tileIsShowOrMovie = navState
                        .backQueue
                        .any(ShowOrMovieRoutePredicate)
                    //special log when a show or movie is on the back stack
                    if(tileIsShowOrMovie) {
                        // Logged before the exit events, while the back queue still holds the
                        // entries.
                        Analytics.getInstance().logEvent("svod_back_to_series")
                    }

                    //leaving plans screen
                    Analytics.getInstance().logEvent("plans_screen_left")
                    Analytics.getInstance().logEvent("svod_exit_payment-landing_page")

                    onBack.invoke()
                },
                onBack = onBack,
                onSubscribe = onSubscribe,
                onPlans = onPlans
            )
            // This is called from composable content, so it repeats on each recomposition.
            Analytics.trackScreen("Subscription", "subscription")
        }
    }
}
