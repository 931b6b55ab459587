package app.journey

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.StandInServer
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import tv.accedo.elevate.app.ElevateApplication

/** The voucher sheet of the plans screen in the started app: a wrong code, then a right one. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class)
class VoucherJourneyTest {
    @get:Rule
    val standIn = StandInServer()
    private val server get() = standIn.server

    @After
    fun stop() {
        FirebaseAuth.reset()
    }

    /** Types [code] into the sheet's field and presses the keyboard's Done, as a user does. */
    private fun app.AppDriver.redeem(code: String) {
        go("type:$code")
        nodes().first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
            .config[SemanticsActions.OnImeAction].action!!.invoke()
        waitFor(1500)
    }

    @Test
    fun aWrongVoucherShowsTheAttemptsLeftAndARightOneSubscribes() {
        val driver = startSignedIn(server)
        driver.go("tap:Redeem a voucher")
        driver.go("tap:Subscribe")
        driver.redeem("0000-0000-0000-0000-0000")
        assertTrue("The voucher code seems incorrect." in driver.await("The voucher code seems incorrect."))
        // The attempts left are named once they are 3 or fewer (the stand-in allows 5).
        driver.redeem("0000-0000-0000-0000-0001")
        val wrong = driver.await("3 attempts left before your account is locked")
        assertTrue(wrong.toString(), "3 attempts left before your account is locked" in wrong)
        driver.redeem("1111-2222-3333-4444-5555")
        assertTrue(driver.texts().toString(), "Congratulations! Welcome to Premium" in driver.await("Congratulations! Welcome to Premium"))
    }
}
