package app.journey

import androidx.core.view.drawToBitmap
import app.AppDriver
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stubs.StubServer
import tv.accedo.elevate.app.ElevateActivity

/**
 * The app started from its launcher intent, once [shown] shows: the texts stay still on the splash
 * while the configuration loads, which settling alone takes for a settled screen on a busy machine.
 */
fun startApp(shown: String = "More"): AppDriver {
    val app = RuntimeEnvironment.getApplication()
    AppDriver.connect(app)
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    return AppDriver(Robolectric.buildActivity(ElevateActivity::class.java, intent).setup().get()).apply { settle(); await(shown) }
}

/**
 * Starts the app against [server] and signs in through its sign-in and OTP screens as a user does;
 * a user without a subscription is then shown the plans.
 */
fun startSignedIn(server: StubServer, number: String = "7701234567"): AppDriver {
    val driver = startApp("Sign in")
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
