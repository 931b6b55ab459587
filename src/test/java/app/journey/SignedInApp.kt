package app.journey

import app.AppDriver
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stubs.StubServer
import tv.accedo.elevate.app.ElevateActivity

/** Starts the app against [server] and signs in through its sign-in and OTP screens, as a user does. */
fun startSignedIn(server: StubServer, number: String = "7701234567"): AppDriver {
    val app = RuntimeEnvironment.getApplication()
    AppDriver.connect(app)
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val driver = AppDriver(Robolectric.buildActivity(ElevateActivity::class.java, intent).setup().get())
    driver.settle()
    driver.step("tap:Sign in")
    driver.step("type:$number")
    driver.step("tap:Sign in")
    println("OTP page: " + driver.texts())
    driver.step("type:" + server.otpFor("+964$number"))
    println("after OTP: " + driver.texts())
    return driver
}
