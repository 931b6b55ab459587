/*
 * Declares the OTP route pattern and its typed arguments, and the graph builder registers that
 * destination with them.
 */
package login.navigation

import androidx.navigation.NavType
import androidx.navigation.navArgument
import deeplink.DeepLinkable

object OtpValidationNavRoutes : DeepLinkable {

  /**
   * Must match the route string in AuthNavGraphBuilder character for character, or the arguments
   * will not bind.
   */
  override val uri = "otp-validation/{full_number}/{phone_number}/{country_code}?proceed_to_subscription={proceed_to_subscription}"

  /**
   * Each path argument defaults to an empty string, and the query flag defaults to false when
   * omitted.
   */
  val otpArguments = listOf(
    navArgument("full_number") {
      type = NavType.StringType
      defaultValue = ""
    },
    navArgument("phone_number") {
      type = NavType.StringType
      defaultValue = ""
    },
    navArgument("country_code") {
      type = NavType.StringType
      defaultValue = ""
    },
    navArgument("proceed_to_subscription") {
      type = NavType.BoolType
      defaultValue = false
    },
  )
}
