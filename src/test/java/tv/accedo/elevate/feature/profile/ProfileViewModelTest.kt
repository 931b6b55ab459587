/*
 * Tests ProfileViewModel over an in-memory PreferencesDataSourceImpl that both the model and the
 * test read and write, with a ControlRepositoryImpl whose configuration lists English and Arabic
 * locales. The language test renders LanguageSettings in a bare activity, clicks Compose semantics
 * nodes found by walking every ViewRootForTest under a window, and then checks the model against a
 * locale written straight to the store. Logout runs against an inline AuthRepository whose
 * refreshSession result the test switches between failure and success. Because the model's work
 * finishes asynchronously, waitUntil drains the main looper until a condition holds.
 */
package tv.accedo.elevate.feature.profile

import account.MemoryStore
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import app.AppDriver
import app.api.client.OneApiClient
import app.auth.AuthRepository
import app.control.ControlRepositoryImpl
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl
import app.datastore.datasource.PreferencesDataSourceImpl
import app.datastore.datasource.UserAppPreferencesDataSourceImpl
import app.profile.LanguageSettings
import app.profile.ProfileDataCombiner
import tv.accedo.elevate.domain.model.ApplicationPreferences
import app.theme.AppColors
import app.theme.ElevateTheme
import cmsclient.OneApiService
import com.google.firebase.auth.AuthCredential
import events.EventPublisherImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.SessionPolicy
import session.SessionRepository
import session.SessionStore
import session.SessionUseCase
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.LocaleData
import usecase.impl.ApplicationConfigProvider
import usecase.impl.LogoutUserImpl

/** Profile: the saved language is the one shown and picking another reports it; Wi-Fi-only is saved; logout. */
@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {
    /**
     * This one store is given to the model, and the tests also edit it directly to set the saved
     * locale and read back the Wi-Fi setting.
     */
    private val prefs = PreferencesDataSourceImpl(MemoryStore(emptyPreferences()))
    /**
     * refreshSession returns this field, and the logout test changes it between calls to expect an
     * error first and then success.
     */
    private var loggedOut = Result.success(Unit)
    private val auth = object : AuthRepository {
        override fun observeAuthState() = flowOf<AuthState>()
        override suspend fun isLoggedIn() = true
        override suspend fun signInWithPassword(username: String, password: String) = Result.success(Unit)
        // error() throws IllegalStateException, so any call to requestOtp fails the test.
        override suspend fun requestOtp(phoneNumber: String, countryCode: String) = error("unused")
        override suspend fun verifyOtp(otp: String) = Result.success(Unit)
        override suspend fun signInWithCredential(credential: AuthCredential) = Result.success(Unit)
        override suspend fun signUp(username: String, password: String) = Result.success(Unit)
        override suspend fun signOut() = Result.success(Unit)
        override suspend fun refreshSession() = loggedOut
        override fun getUserCredentials() = UserCredentials()
    }
    private val model = run {
        val context = RuntimeEnvironment.getApplication()
        val client = OneApiClient("app-key", "device-1")
        val sessionUseCase = SessionUseCase(SessionRepository(SessionStore()))
        val locales = listOf(LocaleData("en", "English"), LocaleData("ar", "العربية"))
        val control = ControlRepositoryImpl(
            context, Dispatchers.IO, client, OneApiService(client), EventPublisherImpl(context, OneApiService(client)),
            ApplicationConfigurationDataSourceImpl(Dispatchers.IO, MemoryStore(ApplicationConfiguration(locales = locales))), prefs,
            sessionUseCase, SessionPolicy(sessionUseCase),
        )
        ProfileViewModel(prefs, ApplicationConfigProvider(control, 1), LogoutUserImpl(auth))
    }

    /**
     * Polls for up to 5 s, draining the main looper and sleeping 10 ms each round. It returns
     * without failing on timeout, and the assertion after it reports the failure.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Clicks the first Compose node under [view] that [pick] accepts. */
    private fun click(view: View, pick: (SemanticsNode) -> Boolean) {
        // Collects every Compose root in the view tree by recursing into child views, because a
        // window can hold more than one.
        fun roots(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Flattens a semantics tree depth-first, parent before children. Starting from the
        // unmerged root keeps each node's own config, so a clickable node and its text are found
        // separately.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // first throws NoSuchElementException when no node matches, and the !! throws if the
        // chosen node's OnClick has no action.
        roots(view).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }.first(pick)
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun pickingArabicReportsItAndTheSavedLocaleIsShown() {
        // Seeds English as the saved locale, so that Arabic is the radio button that is not
        // selected.
        runBlocking { prefs.dataStore.edit { it[UserAppPreferencesDataSourceImpl.localeKey] = "en" } }
        var picked = ""
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent { ElevateTheme(AppColors()) { LanguageSettings(model, onDismiss = {}, onNewLanguageSet = { picked = it }) } }
        val driver = AppDriver(activity)
        driver.settle()
        assertTrue("العربية" in driver.texts())
        // Only the radio buttons are clickable: the one not selected is Arabic's.
        click(activity.window.decorView) { it.config.getOrNull(SemanticsProperties.Selected) == false }
        driver.waitFor()
        // The confirmation is shown in a dialog whose window is separate from the activity's, so
        // its own decor view is searched.
        click(ShadowDialog.getLatestDialog().window!!.decorView) {
            it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "OK"
        }
        assertEquals("ar", picked)

        // The callback only reports the choice, so the test writes ar to the store itself and
        // waits for the model's result to follow it.
        runBlocking { prefs.dataStore.edit { it[UserAppPreferencesDataSourceImpl.localeKey] = "ar" } }
        waitUntil { model.result.value.selectedLocale.code == "ar" }
        assertEquals("ar", model.result.value.selectedLocale.code)
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun unknownSavedLocaleSelectsTheFirst() {
        val locales = listOf(LocaleData("en", "English"), LocaleData("ar", "العربية"))
        // fr is not among the locales, so the first entry, en, is selected; ar matches directly.
        assertEquals("en", ProfileDataCombiner(locales, ApplicationPreferences("fr")).combine().selectedLocale.code)
        assertEquals("ar", ProfileDataCombiner(locales, ApplicationPreferences("ar")).combine().selectedLocale.code)
    }

    @Test
    fun wifiOnlyIsSavedAndLogoutReported() {
        model.setDownloadOnlyOnWifi(false)
        // The write to the store is asynchronous, so the first emitted preferences are polled
        // until the flag turns false.
        waitUntil { runBlocking { !prefs.preferences.first().downloadOnlyOnWifi } }
        assertFalse(runBlocking { prefs.preferences.first().downloadOnlyOnWifi })

        loggedOut = Result.failure(IllegalStateException("offline"))
        model.logout()
        waitUntil { model.uiState.value.isError }
        assertFalse(model.uiState.value.isLogoutSuccess)
        loggedOut = Result.success(Unit)
        model.logout()
        waitUntil { model.uiState.value.isLogoutSuccess }
        assertTrue(model.uiState.value.isLogoutSuccess)
    }
}
