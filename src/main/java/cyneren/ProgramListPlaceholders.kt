/*
 * Groups ready-made composable slot lambdas for the program list: preview rows, placeholder boxes
 * in the theme palette's placeholder colour with square corners, two decorative icons, a date
 * header for today, and an empty slot. The boxes differ only in size: two fill their parent, and
 * two have fixed widths.
 */
package cyneren

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.material.placeholder
import java.time.LocalDate
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.app1001.android.R

object ProgramListPlaceholders {
    /**
     * Receives the item index but ignores it, so every row is the same full-width preview.
     */
    val itemHeaderSlot: @Composable LazyItemScope.(Int) -> Unit = {
        ProgramItemPreview(
            modifier = Modifier
                .fillMaxWidth(),
        )
    }

    /**
     * Fills whatever space its parent gives, so the caller decides the size.
     */
    val channelPlaceholderSlot: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxSize()
                .placeholder(
                    true,
                    color = LocalElevateColorPalette.current.placeholder,
                    shape = RoundedCornerShape(0)
                )
        )
    }

    /**
     * A null contentDescription marks the icon as decorative for accessibility, as does
     * appsIconSlot below.
     */
    val calendarIconSlot: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.calendar),
            contentDescription = null,
        )
    }

    val appsIconSlot: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.apps),
            contentDescription = null,
        )
    }

    /**
     * LocalDate.now() is read on every recomposition, so the date can change across midnight; both
     * callbacks do nothing.
     */
    val dateHeaderSlot: @Composable () -> Unit = {
        DateHeader(
            LocalDate.now(),
            {},
            {},
        )
    }

    /**
     * Draws a ProgramItemPreview with its default modifier, unlike itemHeaderSlot, which fills the
     * width.
     */
    val spacerSlot: @Composable () -> Unit = {
        ProgramItemPreview()
    }

    /**
     * Same drawing as channelPlaceholderSlot, except that the visible argument is named.
     */
    val smallPlaceholderSlot: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxSize()
                .placeholder(
                    visible = true,
                    color = LocalElevateColorPalette.current.placeholder,
                    shape = RoundedCornerShape(0)
                )
        )
    }

    /**
     * This is a 65 by 16 dp bar, the widest fixed placeholder here; midPlaceholderSlot is 40 dp
     * wide.
     */
    val tallPlaceholderSlot: @Composable () -> Unit = {
        Box(
            Modifier
                .size(
                    width = 65.dp,
                    height = 16.dp,
                )
                .placeholder(
                    visible = true,
                    color = LocalElevateColorPalette.current.placeholder,
                    shape = RoundedCornerShape(0)
                )
        )
    }

    val midPlaceholderSlot: @Composable () -> Unit = {
        Box(
            Modifier
                .size(
                    width = 40.dp,
                    height = 16.dp,
                )
                .placeholder(
                    visible = true,
                    color = LocalElevateColorPalette.current.placeholder,
                    shape = RoundedCornerShape(0)
                )
        )
    }

    /**
     * Emits nothing, so it takes no space.
     */
    val emptyStateSlot: @Composable () -> Unit = {
    }
}
