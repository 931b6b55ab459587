package app.journey

import app.AppDriver
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import stubs.StubServer
import tv.accedo.elevate.app.ElevateApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class)
class DownloadsJourneyTest {
    private val server = StubServer.start()

    @Before
    fun pointAtServer() {
        System.setProperty("cms.baseUrl", server.cmsBaseUrl)
        AppDriver.identifyDevice()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("cms.baseUrl")
    }

    private fun AppDriver.go(step: String) { step(step); println("== $step: " + texts().filter { it.isNotBlank() }) }

    @Test
    fun explore() {
        val d = startSignedIn(server)
        d.go("tap:The Desert Road")
        d.screenshot("x-movie")
        d.go("tap:Download")
        d.go("wait:2000")
        d.go("back")
        d.go("tap:Old City")
        d.screenshot("x-show")
        d.go("tap:Download")
        d.go("wait:2000")
        d.go("back")
        d.go("tap:Downloads")
        d.screenshot("x-downloads")
        d.go("tap:Old City")
        d.screenshot("x-filter")
    }
}
