/*
 * Adds a destination that draws nothing and runs onDeeplink once when it enters composition.
 * LaunchedEffect keyed on Unit stops recomposition from repeating the call.
 */
package app.subscription2

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

class SubscriptionDeeplinkGraph(private val onDeeplink: () -> Unit): (NavGraphBuilder) -> Unit {

    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("subscription_destination_deeplink") {
            LaunchedEffect(Unit) {
                onDeeplink()
            }
        }
    }
}
