/*
 * Runs OneApiClient against the StubServer. Metadata comes back with the server's applicationId,
 * and the status follows setStatus. Once the server stops, the test expects the status to read
 * ERROR while getAllMetadata returns the copy saved by the first fetch.
 */
package app.api.client

import app.api.model.ApplicationStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StubServer

/** The CMS client against the stand-in server: session, metadata, status. */
@RunWith(RobolectricTestRunner::class)
class OneApiClientTest {
    private val server = StubServer.start()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("cms.baseUrl")
    }

    @Test
    fun metadataIsFetchedThenServedOfflineAndStatusFollowsTheServer() {
        // Set before the client is created, so the client finds the server's address when it reads
        // this property.
        System.setProperty("cms.baseUrl", server.cmsBaseUrl)
        val context = RuntimeEnvironment.getApplication()
        val client = OneApiClient("app-key", "device-1")
        assertEquals("elevate-stub", client.getAllMetadata(context).getString("applicationId"))
        assertEquals(ApplicationStatus.Status.ACTIVE, client.getApplicationStatus().status)
        // Sets the status MAINTENANCE with the message back soon; only the message is checked.
        server.setStatus("MAINTENANCE", "back soon")
        assertEquals("back soon", client.getApplicationStatus().message)
        server.stop()
        // With nothing listening, the status call is expected to report ERROR rather than throw.
        assertEquals(ApplicationStatus.Status.ERROR, client.getApplicationStatus().status)
        // The next fetch finds the server gone and serves the copy the first one stored.
        assertEquals("elevate-stub", client.getAllMetadata(context).getString("applicationId"))
    }
}
