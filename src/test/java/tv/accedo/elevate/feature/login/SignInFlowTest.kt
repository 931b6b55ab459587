package tv.accedo.elevate.feature.login

import android.graphics.Color
import androidx.core.view.drawToBitmap
import app.AppDriver
import app.StandInServer
import app.journey.await
import app.journey.startApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import app.DeviceTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import tv.accedo.elevate.app.ElevateApplication

/** Sign-in and account jobs walked in the started app against the stand-in server, as a user taps them. */
@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class)
class SignInFlowTest {
    @get:Rule
    val standIn = StandInServer()
    private val server get() = standIn.server

    /** Runs [steps] (the launcher's form), drawing after each so the screen's nodes are laid out. */
    private fun AppDriver.run(vararg steps: String) = steps.forEach { step(it); screenshot("signin"); settle() }

    /** Phone sign-in from the settings (the bar's More): country code picked, the stand-in's code entered, the plans closed. */
    private fun AppDriver.signInWithPhone(code: (String) -> String) {
        run("tap:More", "tap:Sign in", "tap:+964", "tap:+962", "type:791234567", "tap:Sign in", "wait:1000")
        run("type:" + code("+962791234567"), "tap:Sign in", "wait:2000", "back")
    }

    private val uid = "u962791234567"

    @Test
    fun phoneSignInShowsTheUserIdInSettings() {
        val driver = startApp()
        driver.signInWithPhone { server.otpFor(it)!! }
        assertEquals(uid, FirebaseAuth.getInstance().currentUser?.uid)
        // Back on the settings: the user id is the muid the stand-in linked to the signed-in user.
        val muid = server.muidOf(uid)
        assertTrue(driver.texts().toString(), "User ID" in driver.texts() && muid in driver.texts() && "Sign out" in driver.texts())
    }

    @Test
    fun wrongCodeShowsTheError() {
        val driver = startApp()
        driver.run("tap:More", "tap:Sign in", "type:791234567", "tap:Sign in", "wait:1000", "type:000000")
        assertFalse(driver.cellIsRed())
        driver.run("tap:Sign in", "wait:1000")
        // The code cells turn to the error colour; nobody is signed in.
        assertTrue(driver.cellIsRed())
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
        // Asking for a new code counts down from the configuration's resendOTPTimer (30 s).
        driver.run("tap:Request again", "wait:2500")
        val texts = driver.texts()
        assertTrue(texts.toString(), "The code will expire in" in texts && texts.any { it.matches(Regex("00 : 2[5-9]")) })
    }

    /** Whether the first code cell is drawn in the error colour (red over the dark page). */
    private fun AppDriver.cellIsRed(): Boolean {
        val cell = node("0").boundsInWindow
        val pixel = activity.window.decorView.drawToBitmap().getPixel(cell.left.toInt() + 4, cell.top.toInt() + 4)
        return Color.red(pixel) > Color.green(pixel) + 20
    }

    @Test
    fun logOutReturnsToSignedOut() {
        val driver = startApp()
        driver.signInWithPhone { server.otpFor(it)!! }
        driver.run("tap:Sign out", "tap:Sign out", "wait:1000")
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
        // The account stays on the stand-in.
        assertTrue(server.muidOf(uid) != null)
        driver.run("tap:More")
        assertTrue(driver.texts().toString(), "Sign in" in driver.texts() && "Sign out" !in driver.texts())
    }

    @Test
    fun deleteAccountRemovesTheUserFromTheSignInService() {
        val driver = startApp()
        driver.signInWithPhone { server.otpFor(it)!! }
        val user = FirebaseAuth.getInstance().currentUser!!
        driver.run("tap:Delete account", "tap:OK", "wait:1000")
        // The account is gone from the sign-in service (its tokens fail), and the app is signed out.
        assertTrue(user.getIdToken(false).exception is FirebaseAuthInvalidUserException)
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
        assertTrue(driver.texts().toString(), "Sign in" in driver.texts())
    }
}
