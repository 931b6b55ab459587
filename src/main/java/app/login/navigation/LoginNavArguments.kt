/*
 * Defines the OTP validation route and its three string arguments. The uri template is built from
 * the same constants that name the arguments, and OtpValidationContent reads its values back from
 * the back-stack entry with those constants. Every argument is typed as a string with an empty
 * default.
 */
package app.login.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import deeplink.DeepLinkable

object LoginNavArguments : DeepLinkable {
    const val FULL_NUMBER = "full_number"
    const val PHONE_NUMBER = "phone_number"
    const val COUNTRY_CODE = "country_code"

    /**
     * Expands to collect_number-otp-validation/{full_number}/{phone_number}/{country_code}.
     * CollectNumberNavigationBuilder spells out this same template literally.
     */
    override val uri = "collect_number-otp-validation/{$FULL_NUMBER}/{$PHONE_NUMBER}/{$COUNTRY_CODE}"

    /**
     * The list order does not matter to navigation, because each entry is matched by name. All
     * three builders give the same string type and empty default.
     */
    val navArguments = listOf(
        navArgument(FULL_NUMBER, FullNumberArgBuilder),
        navArgument(PHONE_NUMBER, PhoneNumberArgBuilder),
        navArgument(COUNTRY_CODE, CountryCodeArgBuilder),
    )

    private object FullNumberArgBuilder : (NavArgumentBuilder) -> Unit {
        override fun invoke(argBuilder: NavArgumentBuilder) {
            argBuilder.type = NavType.StringType
            argBuilder.defaultValue = ""
        }
    }

    private object PhoneNumberArgBuilder : (NavArgumentBuilder) -> Unit {
        override fun invoke(argBuilder: NavArgumentBuilder) {
            argBuilder.type = NavType.StringType
            argBuilder.defaultValue = ""
        }
    }

    private object CountryCodeArgBuilder : (NavArgumentBuilder) -> Unit {
        override fun invoke(argBuilder: NavArgumentBuilder) {
            argBuilder.type = NavType.StringType
            argBuilder.defaultValue = ""
        }
    }
}
