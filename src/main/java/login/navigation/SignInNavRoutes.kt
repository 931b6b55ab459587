/*
 * Declares the sign-in route, a deep link with the same pattern, and its optional subscription
 * flag.
 */
package login.navigation

import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import deeplink.DeepLinkable

object SignInNavRoutes : DeepLinkable {

  override val uri = "sign-in?proceed_to_subscription={proceed_to_subscription}"

  val signInDeepLinks = navDeepLink { uriPattern = "sign-in?proceed_to_subscription={proceed_to_subscription}" }

  val signInArguments = listOf(
    navArgument("proceed_to_subscription") {
      type = NavType.BoolType
      // When the deep link or route omits proceed_to_subscription, it reads as false.
      defaultValue = false
    },
  )
}
