/*
 * Drives Google and Facebook sign-in in the started ElevateActivity. tapOnSignIn walks from the
 * settings to the chosen button and keeps the intent the app started. answer runs that activity
 * and sends its result back through the activity result registry, under the request code the app
 * used. assertSignedIn checks FirebaseAuth's user and the user id in the settings. Each test first
 * registers a local provider account and a FirebaseAuth user with the same token, so the returned
 * token signs in as that uid. stop() resets Identity and LoginManager, so accounts do not carry
 * into the next test.
 */
package tv.accedo.elevate.feature.login

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import app.AppDriver
import app.StandInServer
import app.journey.await
import app.journey.go
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.identity.Identity
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import app.DeviceTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import tv.accedo.elevate.app.ElevateActivity
import tv.accedo.elevate.app.ElevateApplication

/** Google and Facebook sign-in from the sign-in screen of the started app, with a local account of each. */
@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class)
class SocialSignInTest {
    /**
     * The rule provides the server that the app talks to, and whose muidOf the assertions read.
     */
    @get:Rule
    val standIn = StandInServer()

    @After
    fun stop() {
        Identity.reset()
        LoginManager.reset()
    }

    /** Starts the app, opens sign-in from the settings and taps [button]; returns the started provider screen. */
    private fun tapOnSignIn(button: String): Pair<AppDriver, Intent> {
        val app = RuntimeEnvironment.getApplication()
        AppDriver.connect(app)
        // The activity is started from the package's launch intent.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup() takes the activity through create, start and resume before any step is tapped.
        val driver = AppDriver(Robolectric.buildActivity(ElevateActivity::class.java, intent).setup().get()).apply { settle() }
        listOf("tap:More", "tap:Sign in", "tap:$button", "wait:500").forEach { driver.go(it) }
        // Returns the driver together with the intent that the app started when the button was
        // tapped.
        return driver to shadowOf(driver.activity).nextStartedActivity
    }

    /** The provider's screen runs (the user picks the account) and its result returns to the app's [requestCode]. */
    @Suppress("UNCHECKED_CAST")
    private fun AppDriver.answer(screen: Intent, requestCode: Int) {
        // The class is loaded from the intent's component name, so the same helper runs either
        // provider's activity.
        val type = Class.forName(screen.component!!.className) as Class<Activity>
        // setup() runs the provider activity to resumed; its shadow then holds whatever result
        // code and data it set.
        val shown = shadowOf(Robolectric.buildActivity(type, screen).setup().get())
        (activity as ComponentActivity).activityResultRegistry.dispatchResult(requestCode, shown.resultCode, shown.resultIntent)
        // After the result is dispatched, the driver waits, leaves the provider flow with back and
        // reopens More, where assertSignedIn reads the settings.
        listOf("wait:2000", "back", "tap:More").forEach { go(it) }
    }

    private fun AppDriver.assertSignedIn(uid: String) {
        assertEquals(uid, FirebaseAuth.getInstance().currentUser?.uid)
        val texts = await("Sign out")
        // The settings texts must hold the muid that the server linked to this uid, next to the
        // User ID label.
        assertTrue(texts.toString(), "User ID" in texts && standIn.server.muidOf(uid) in texts)
    }

    @Test
    fun googleSignInShowsTheUserIdInSettings() {
        Identity.addLocalAccount("g-token")
        // The FirebaseAuth user is keyed by the same g-token that Identity hands back, so the
        // sign-in resolves to uid g-ada.
        FirebaseAuth.addLocalUser(GoogleAuthProvider.PROVIDER_ID, "g-token", "g-ada", "ada@example.com")
        val (driver, chooser) = tapOnSignIn("Continue with Google")
        // Google's chooser comes through an IntentSender request, so its request code is read from
        // lastIntentSenderRequest.
        driver.answer(chooser, shadowOf(driver.activity).lastIntentSenderRequest.requestCode)
        driver.assertSignedIn("g-ada")
    }

    @Test
    fun facebookSignInShowsTheUserIdInSettings() {
        LoginManager.addLocalAccount("fb-token")
        FirebaseAuth.addLocalUser(FacebookAuthProvider.PROVIDER_ID, "fb-token", "fb-ada", "ada@example.com")
        val (driver, dialog) = tapOnSignIn("Continue with Facebook")
        // Facebook's dialog is started for a result, so its request code is read from
        // nextStartedActivityForResult.
        driver.answer(dialog, shadowOf(driver.activity).nextStartedActivityForResult.requestCode)
        driver.assertSignedIn("fb-ada")
    }
}
