package app.journey

import app.StandInServer
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import app.DeviceTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import tv.accedo.elevate.app.ElevateApplication

/** The plans screen in the started app, for a user signed in through its own screens. */
@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class)
class PlansJourneyTest {
    @get:Rule
    val standIn = StandInServer()
    private val server get() = standIn.server

    @Test
    fun aPlanBoughtOnTheUnpaidStoreEndsInThePaymentFailedStatus() {
        val driver = startSignedIn(server)
        driver.go("tap:Monthly")
        driver.go("tap:Subscribe")
        assertTrue(driver.texts().toString(), "Payment failed" in driver.await("Payment failed"))
    }
}
