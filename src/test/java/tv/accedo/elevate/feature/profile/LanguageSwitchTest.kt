package tv.accedo.elevate.feature.profile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.AppDriver
import app.StandInServer
import app.journey.await
import app.journey.startApp
import app.journey.go
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import app.DeviceTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import tv.accedo.elevate.app.ElevateApplication

/** The language switch in the started app: Arabic picked on the settings' language page turns the texts Arabic. */
@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class)
class LanguageSwitchTest {
    @get:Rule
    val standIn = StandInServer()
    private val server get() = standIn.server

    private fun AppDriver.run(vararg steps: String) = steps.forEach { step(it); screenshot("language"); settle() }

    @Test
    fun arabicChangesTheTexts() {
        val driver = startApp()
        driver.switchLanguage("More", "Language")
        println(driver.texts())
        assertTrue(driver.texts().toString(), "الرئيسية" in driver.texts() && "Home" !in driver.texts())
    }

    /** Picks the language not selected on the language page that [more] and [language] (the bar's labels in the current language) reach. */
    private fun AppDriver.switchLanguage(more: String, language: String) {
        run("tap:$more", "tap:$language")
        // The radio buttons take the taps: the one not selected is the other language's.
        nodes().first { it.config.getOrNull(SemanticsProperties.Selected) == false }.config[SemanticsActions.OnClick].action!!()
        run("wait:500", "tap:OK", "wait:3000")
    }

    @Test
    fun arabicTurnsTheCatalogueTitlesArabicAndEnglishBringsThemBack() {
        val driver = startApp()
        driver.await("The Desert Road")
        driver.switchLanguage("More", "Language")
        val home = driver.await("طريق الصحراء")
        assertTrue(home.toString(), "The Desert Road" !in home)
        driver.go("tap:طريق الصحراء")
        val movie = driver.await("أخوان يعبران الصحراء لإعادة والدهما إلى البيت.")
        assertTrue(movie.toString(), "أخوان يعبران الصحراء لإعادة والدهما إلى البيت." in movie && "The Desert Road" !in movie)
        // More like this: the recommendations are asked for in Arabic too.
        val similar = driver.await("أغنية النهر")
        assertTrue(similar.toString(), "River Song" !in similar)
        driver.go("back")
        driver.go("tap:بحث")
        driver.go("type:road")
        driver.go("wait:1000")
        val found = driver.await("طريق الصحراء")
        // The search's results, not the search page's first row (أفلام رائجة).
        assertTrue(found.toString(), "طريق الصحراء" in found && "The Desert Road" !in found && "أفلام رائجة" !in found)
        driver.go("type:")
        driver.switchLanguage("المزيد", "اللغة")
        val english = driver.await("The Desert Road")
        assertTrue(english.toString(), "The Desert Road" in english && "طريق الصحراء" !in english)
    }
}
