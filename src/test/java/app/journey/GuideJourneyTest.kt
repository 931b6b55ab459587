package app.journey

import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.AppDriver
import app.StandInServer
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import app.DeviceTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import tv.accedo.elevate.app.ElevateApplication
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The started app's TV guide: the guide shows a tab per channel, another channel's
 * tab and another day in the date picker change the programme list, and a programme opens its
 * page with its channel.
 */
@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class)
class GuideJourneyTest {
    @get:Rule
    val standIn = StandInServer()

    @Test
    fun theGuideChangesChannelAndDayAndOpensAProgramme() {
        val driver = startApp("TV Guide")
        driver.go("tap:TV Guide")
        driver.await("Weather")
        // The tab row comes with the pager's first layout.
        val end = System.currentTimeMillis() + 5_000
        var tabs = driver.channelTabs()
        while (tabs.isEmpty() && System.currentTimeMillis() < end) {
            driver.go("wait:100")
            tabs = driver.channelTabs()
        }
        assertTrue(tabs.toString(), tabs.size == 3)

        tabs[1].config[SemanticsActions.OnClick].action!!.invoke()
        val family = driver.await("Quiz Time")
        assertTrue(family.toString(), "Quiz Time" in family && "Weather" !in family)

        // The calendar button beside the date opens the picker; a user picks tomorrow.
        val today = LocalDate.now()
        driver.nodes().first { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.boundsInRoot.top < 100f }
            .config[SemanticsActions.OnClick].action!!.invoke()
        driver.waitFor(500)
        pick(ShadowDialog.getShownDialogs().last().window!!.decorView, today.plusDays(1))
        val header = today.plusDays(1).format(DateTimeFormatter.ofPattern("EEE, d MMM", Locale.ENGLISH))
        val tomorrow = driver.await(header)
        assertTrue(tomorrow.toString(), header in tomorrow)
        // The list starts at the programme airing at tomorrow's midnight.
        val first = tomorrow.first { Regex("\\d\\d:\\d\\d - \\d\\d:\\d\\d").matches(it) }.split(" - ")
        assertTrue(tomorrow.toString(), first[0] == "00:00" || first[0] > first[1])

        driver.go("tap:Quiz Time")
        // Its page: the programme on its channel and its air time.
        val programme = driver.await("Quiz Time on Family TV")
        assertTrue(programme.toString(), "Quiz Time on Family TV" in programme && programme.any { Regex("\\d?\\d:\\d\\d - \\d?\\d:\\d\\d").matches(it) })
    }

    /** Picks [date] in the date picker's calendar, as a tap on its day does. */
    private fun pick(root: View, date: LocalDate) {
        fun find(v: View): CalendarView? = v as? CalendarView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val calendar = find(root)!!
        val delegate = CalendarView::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }.get(calendar)
        var type: Class<*>? = delegate.javaClass
        while (type!!.declaredFields.none { it.name == "mOnDateChangeListener" }) type = type.superclass
        val listener = type.getDeclaredField("mOnDateChangeListener").apply { isAccessible = true }.get(delegate) as CalendarView.OnDateChangeListener
        listener.onSelectedDayChange(calendar, date.year, date.monthValue - 1, date.dayOfMonth)
    }

    private fun AppDriver.channelTabs() = nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Tab && it.boundsInRoot.top < 600f }
}
