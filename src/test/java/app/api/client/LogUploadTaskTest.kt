/*
 * Checks that LogUploadTask uploads only entries at or above the level the StubServer reports, and
 * that LogLevelCache keeps that level. At warn, only the error and warn entries out of error, warn
 * and debug go up. After the cache is cleared and the level is set to off, a second run adds
 * nothing, so the count stays 2.
 */
package app.api.client

import app.api.model.LogEntry
import app.api.model.LogLevel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** Log upload: the CMS's log level decides which entries go up; the level is cached, "off" sends nothing. */
@RunWith(RobolectricTestRunner::class)
class LogUploadTaskTest {
    /**
     * Each test instance starts its own server; cms.baseUrl must point at it before the client is
     * built.
     */
    private val server = StubServer.start()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("cms.baseUrl")
    }

    @Test
    fun uploadsEntriesAtOrAboveTheServerLevel() {
        System.setProperty("cms.baseUrl", server.cmsBaseUrl)
        val cache = LogLevelCache(OneApiClient("app-key", "device-1"))
        val logs = arrayListOf(LogEntry(LogLevel.error, "e"), LogEntry(LogLevel.warn, "w"), LogEntry(LogLevel.debug, "d"))
        server.logLevel = "warn"
        LogUploadTask(cache, logs).doWork()
        assertEquals(LogLevel.warn, cache.cachedLevel?.first)
        // Each upload's message is cut from its JSON text, between "message":" and the next quote.
        assertEquals(listOf("e", "w"), server.uploadedLogs.map { it.toString().substringAfter("\"message\":\"").substringBefore('"') })

        // With the cached warn gone, the next run has to take the level from the server, which now
        // reports off.
        cache.cachedLevel = null
        server.logLevel = "off"
        LogUploadTask(cache, logs).doWork()
        assertEquals(2, server.uploadedLogs.size)
    }
}
