package app.journey

import androidx.core.view.drawToBitmap
import app.AppDriver
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stubs.StubServer
import tv.accedo.elevate.app.ElevateActivity

/**
 * Starts the app against [server] and signs in through its sign-in and OTP screens as a user does;
 * a user without a subscription is then shown the plans.
 */
fun startSignedIn(server: StubServer, number: String = "7701234567"): AppDriver {
    val app = RuntimeEnvironment.getApplication()
    AppDriver.connect(app)
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val driver = AppDriver(Robolectric.buildActivity(ElevateActivity::class.java, intent).setup().get())
    driver.settle()
    driver.await("Sign in")
    driver.go("tap:Sign in")
    driver.go("type:$number")
    driver.go("tap:Sign in")
    driver.go("type:" + server.otpFor("+964$number"))
    driver.go("tap:Sign in")
    driver.await("Choose your plan")
    return driver
}

/** Runs [step], then lays the window out (the semantics of a new screen appear with its first frame). */
fun AppDriver.go(step: String) {
    step(step)
    activity.window.decorView.drawToBitmap()
}

/** Runs the app until [text] shows (at most [maxMs]); returns the visible texts. */
fun AppDriver.await(text: String, maxMs: Long = 10_000): List<String> {
    val end = System.currentTimeMillis() + maxMs
    while (text !in texts() && System.currentTimeMillis() < end) {
        waitFor(100)
        activity.window.decorView.drawToBitmap()
    }
    return texts()
}
