package login.navigation

import androidx.datastore.preferences.protobuf.h1_2
import deeplink.DeepLinkable
import p4.d0_2

object OtpValidationNavRoutes : DeepLinkable {

  /**
   * Each argument name must match a placeholder in the otp-validation route. The three number
   * arguments default to an empty string.
   */
  val otpArguments = h1_2.s0(
    b4.a_2.s("full_number") {
      a.a = d0_2.j as d0_2<Any?>
      a("")
    },
    b4.a_2.s("phone_number") {
      a.a = d0_2.j as d0_2<Any?>
      a("")
    },
    b4.a_2.s("country_code") {
      a.a = d0_2.j as d0_2<Any?>
      a("")
    },
    b4.a_2.s("proceed_to_subscription") {
      a.a = d0_2.h as d0_2<Any?>
      a(false)
    },
  )
}
