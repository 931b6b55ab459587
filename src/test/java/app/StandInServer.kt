package app

import com.google.firebase.auth.FirebaseAuth
import org.junit.rules.ExternalResource
import stubs.StubServer

/**
 * The stand-in server of a test that starts the app: started before each test, with the CMS address
 * pointing at it and the device's id given before the application is created; stopped after it, with
 * the sign-in stand-in's users and signed-in user cleared.
 */
class StandInServer : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer.start()
        System.setProperty("cms.baseUrl", server.cmsBaseUrl)
        AppDriver.identifyDevice()
        AppDriver.animationsOff()
    }

    override fun after() {
        server.stop()
        System.clearProperty("cms.baseUrl")
        FirebaseAuth.reset()
    }
}
