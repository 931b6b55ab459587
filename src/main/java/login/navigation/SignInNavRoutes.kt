package login.navigation

import androidx.datastore.preferences.protobuf.h1_2
import c2.f0_2
import deeplink.DeepLinkable
import p4.d0_2
import xc.a0_2

object SignInNavRoutes : DeepLinkable {

  val signInDeepLinks = f0_2.k("sign-in?proceed_to_subscription={proceed_to_subscription}", a0_2.a)

  /**
   * When the link omits proceed_to_subscription, it defaults to false.
   */
  val signInArguments = h1_2.r0(
    b4.a_2.s("proceed_to_subscription") {
      a.a = d0_2.h as d0_2<Any?>
      a(false)
    },
  )
}
