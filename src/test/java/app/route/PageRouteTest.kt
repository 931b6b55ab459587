/*
 * Checks the route strings and titles of the privacy-policy and terms pages: fillArgument and
 * routeFor both put the page id after the route's own prefix.
 */
package app.route

import app.route.PageRoute.PageRouteHelpers.fillArgument
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.accedo.elevate.domain.model.cms.Page

@RunWith(RobolectricTestRunner::class)
class PageRouteTest {
    @Test
    fun privacyPagesHaveTheirOwnRouteAndTitle() {
        assertEquals("privacy_policy/p1", PrivacyPolicyRoute.fillArgument("p1"))
        assertEquals("Privacy Policy", PrivacyPolicyRoute.title())
        assertEquals("terms_and_conditions/t1", TermsAndConditionsRoute.routeFor(Page(id = "t1")))
        assertEquals("Terms and Conditions", TermsAndConditionsRoute.title())
    }
}
