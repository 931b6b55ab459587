/*
 * Runs EntitlementCheckCoroutine directly and synchronously, checking its result right after
 * run(). It takes an auth state, a page and a mutable state, and writes either the page itself or
 * its entitledPage into that state. The same `shown` state is reused for both runs, so the second
 * assertion proves run() overwrites it.
 */
package feature.modular.page

import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Test
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.cms.EntitledPage
import tv.accedo.elevate.domain.model.cms.Page

/** Home page: a signed-in user sees the page's entitled variant, a signed-out one the page. */
class EntitlementCheckCoroutineTest {
    private val page = Page(id = "home", title = "Home", entitledPage = EntitledPage(id = "home-paid", title = "Home+"))

    @Test
    fun signedInUserGetsTheEntitledPage() {
        val shown = mutableStateOf(page)
        EntitlementCheckCoroutine(mutableStateOf(AuthState.Anonymous), page, shown).run()
        // For an anonymous user, the base page stays in `shown`.
        assertEquals("home", shown.value.id)

        // A default UserCredentials() is enough for LoggedIn to switch `shown` to the entitled
        // page.
        EntitlementCheckCoroutine(mutableStateOf(AuthState.LoggedIn(UserCredentials())), page, shown).run()
        assertEquals("home-paid", shown.value.id)
        assertEquals("Home+", shown.value.title)
    }
}
