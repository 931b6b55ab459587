/*
 * Checks OneApiService against the local StubServer: it reads locales, an entry in a given locale
 * and an entry with a null locale, and an unknown entry must fail with ApiException code 3.
 */
package cmsclient

import app.api.client.OneApiClient
import app.api.model.ApiException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** CMS entries and locales through the publish service, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class OneApiServiceTest {
    private val server = StubServer.start()

    @After
    fun stop() {
        server.stop()
        // The base URL property is set at the start of the test, before the client is created, and
        // cleared here so it does not carry over to other tests.
        System.clearProperty("cms.baseUrl")
    }

    @Test
    fun entriesComeInTheAskedLocaleAndAnUnknownEntryFails() {
        System.setProperty("cms.baseUrl", server.cmsBaseUrl)
        val service = OneApiService(OneApiClient("app-key", "device-1"))
        assertEquals("en", service.getLocales().getString("defaultLocale"))
        assertEquals("Home", service.getEntry("page-home", "en").getString("displaytext"))
        assertEquals("page-terms", service.getEntry("special-pages", null).getString("termsAndConditionsPage"))
        val failure = runCatching { service.getEntry("no-such-entry", "en") }.exceptionOrNull()
        assertEquals(3, (failure as ApiException).code)
    }
}
