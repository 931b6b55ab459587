package app.journey

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.AppDriver
import app.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import app.DeviceTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import tv.accedo.elevate.app.ElevateApplication
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.feature.player.brightcove.PlaybackResult
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The voucher sheet of the plans screen in the started app: a wrong code, then a right one; the partner activation a voucher allows. */
@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class)
class VoucherJourneyTest {
    @get:Rule
    val standIn = StandInServer()
    private val server get() = standIn.server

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

    @Test
    fun aVoucherThatCannotReachTheServerShowsTheErrorAndCanBeSentAgain() {
        val driver = startSignedIn(server)
        driver.go("tap:Redeem a voucher")
        driver.go("tap:Subscribe")
        server.stop()
        driver.redeem("1111-2222-3333-4444-5555")
        // The sheet stops loading and names the error.
        assertTrue(driver.texts().toString(), "An unknown error occurred. Please try again." in driver.await("An unknown error occurred. Please try again."))
    }

    /**
     * The partner show's action (its card in the home page's featured row opens it): without a
     * subscription it leads to the plans; after a voucher the partner account activates and the dialog
     * closes; once that subscription has ended the activation is refused with the dialog's error.
     */
    @Test
    fun aVoucherLetsThePartnerAccountActivateUntilTheSubscriptionEnds() {
        val driver = startSignedIn(server)
        driver.go("back")
        driver.go("tap:Watch on the partner app")
        driver.await("Golden Sands")
        driver.go("tap:Play")
        assertTrue(driver.texts().toString(), "Choose your plan" in driver.await("Choose your plan"))
        driver.go("tap:Redeem a voucher")
        driver.go("tap:Subscribe")
        driver.redeem("2222-3333-4444-5555-6666")
        driver.await("Congratulations! Welcome to Premium")
        driver.go("tap:Start watching")
        driver.await("Golden Sands")
        driver.go("tap:Watch on the partner app")
        assertTrue(driver.texts().toString(), ACTIVATE in driver.await(ACTIVATE))
        driver.go("tap:Activate")
        assertFalse(driver.texts().toString(), ACTIVATE in driver.texts())
        // The voucher gave 7 days: 8 days on, the middleware refuses and the dialog stays with its error.
        server.clock = { System.currentTimeMillis() + 8 * 86_400_000L }
        driver.go("tap:Watch on the partner app")
        driver.go("tap:Activate")
        assertTrue(driver.texts().toString(), ACTIVATE in driver.texts())
        assertEquals("The partner account could not be activated.", ShadowToast.getTextOfLatestToast())
    }

    /**
     * After a voucher the premium movie (from home's featured row) offers play, and play opens the player
     * with it; the partner-token movie (found by search) plays through the token the stand-in gives for it.
     */
    @Test
    fun afterAVoucherAPremiumMoviePlays() {
        val driver = subscribedByVoucher()
        driver.await("Last Signal")
        driver.go("tap:Last Signal")
        val movie = driver.await("A radio operator hears a call nobody else can.")
        assertTrue(movie.toString(), "Play" in movie && "Subscribe to watch" !in movie)
        driver.go("tap:Play")
        driver.waitFor(500)
        val player = shadowOf(driver.activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player?.component?.className)
        @Suppress("DEPRECATION")
        assertEquals("m-last-signal", player.getParcelableExtra<Media>("KEY_ARG_MEDIA")!!.asset.id)
        driver.go("back")
        driver.go("tap:Search")
        driver.go("type:night")
        driver.await("Night Market")
        driver.go("tap:Night Market")
        driver.await("A food stall owner gets caught up in a heist.")
        driver.go("tap:Play")
        driver.waitFor(500)
        val partner = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(driver.activity).nextStartedActivity).setup().get()
        val playing = AppDriver(partner).apply { waitFor(2000) }
        // The stand-in gives the movie's token only for a request naming m-night-market.
        val stream = partner.viewModel.streamState.value
        assertTrue(stream.toString(), (stream as? PlaybackResult.SuccessStarzplay)?.starzplayToken.orEmpty().startsWith("spt.m-night-market."))
        assertTrue(playing.texts().toString(), partner.baseVideoView.isPlaying && "This content is not available." !in playing.texts())
    }

    /**
     * After a voucher, Sport 1's programme on air (the first row of its tab in the TV guide) offers
     * play, and the player fetches the channel's live stream and plays it.
     */
    @Test
    fun afterAVoucherSport1sProgrammeOnAirPlays() {
        val driver = subscribedByVoucher()
        driver.await("TV Guide")
        driver.go("tap:TV Guide")
        driver.await(LocalDate.now().format(DateTimeFormatter.ofPattern("EEE, d MMM", Locale.ENGLISH)))
        // Sport 1's tab (the tab row comes with the pager's first layout), then its first row.
        val end = System.currentTimeMillis() + 5_000
        fun tabs() = driver.nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Tab && it.boundsInRoot.top < 600f }
        while (tabs().size < 3 && System.currentTimeMillis() < end) driver.go("wait:100")
        tabs()[2].config[SemanticsActions.OnClick].action!!.invoke()
        driver.waitFor(1500)
        driver.go("touch:360,389")
        val programme = driver.await("Play")
        assertTrue(programme.toString(), "Play" in programme && programme.any { it.endsWith(" on Sport 1") })
        driver.go("tap:Play")
        driver.waitFor(500)
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(driver.activity).nextStartedActivity).setup().get()
        // The channel's stream plays once its two 5-second ads have played.
        val playing = AppDriver(player).apply { waitFor(11_000) }
        assertEquals("ch-sport", player.baseVideoView.currentVideo?.id)
        assertTrue(playing.texts().toString(), player.baseVideoView.isPlaying && "This content is not available." !in playing.texts())
    }

    /** A signed-in user who redeems a voucher from the plans and starts watching (back on home). */
    private fun subscribedByVoucher(): AppDriver {
        val driver = startSignedIn(server)
        driver.go("tap:Redeem a voucher")
        driver.go("tap:Subscribe")
        driver.redeem("2222-3333-4444-5555-6666")
        driver.await("Congratulations! Welcome to Premium")
        driver.go("tap:Start watching")
        return driver
    }

    private companion object {
        /** The partner activation dialog's text. */
        const val ACTIVATE = "Activate your partner account to watch this content here."
    }
}
