package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import tv.accedo.elevate.domain.model.cms.Container

object ElevateDimens {
    val zeroSpacing = 0.dp
    val paddingMinimal = 16.dp
    /**
     * paddingTiny has the same value as paddingMinimal but is a separate value.
     */
    val paddingTiny = 16.dp
    val paddingSmall = 32.dp
    val paddingMedium = 24.dp
    val paddingLarge = 40.dp
    val spacingXs = 8.dp
    val spacingS = 10.dp
    /**
     * spacingM aliases paddingSmall, so changing paddingSmall also changes spacingM to the same
     * 32dp.
     */
    val spacingM = paddingSmall
    val spacingXxs = 4.dp
    val itemHeight = 80.dp
    val itemHeightSmall = 60.dp
    val itemWidth = 117.dp
    val cornerShape = RoundedCornerShape(13.dp)
    val shape = cornerShape
    val buttonHeight = 48.dp
    val buttonMinWidth = 88.dp
    val rowHeight = 56.dp
    val iconButtonSize = 48.dp
    val carouselPadding = 16.dp
    val carouselSpacing = 8.dp
    // Plain values for a details page's "More like this" heading and carousels; the functions of
    // the same names answer card sizes by screen width.
    val horizontalPadding = spacingXs
    val verticalPadding = spacingXxs
    val gridSpacing = carouselSpacing

    /**
     * Ranges are half-open, so 600dp counts as a small tablet. Widths of 1440dp and above fall to
     * else and get the phone count of 3.
     */
    @Composable
    fun gridColumns(): Int {
        return when (LocalConfiguration.current.screenWidthDp) {
            in 0 until 600 -> 3 // Phones (0-600dp): 3 columns
            in 600 until 905 -> 5 // Small tablets (600-905dp): 5 columns
            in 905 until 1240 -> 7 // Large tablets (905-1240dp): 7 columns
            in 1240 until 1440 -> 8 // TV (1240-1440dp): 8 columns
            else -> 3 // Default to phones layout
        }
    }


    /**
     * Only the 1240 to 1439dp range differs. Every other width, including 1440dp and above, gets
     * 168dp.
     */
    @Composable
    fun gridSpacing(): Dp {
        return when (LocalConfiguration.current.screenWidthDp) {
            in 0 until 600 -> 168.dp // Phones (0-600dp): 168dp
            in 600 until 905 -> 168.dp // Small tablets (600-905dp): 168dp
            in 905 until 1240 -> 168.dp // Large tablets (905-1240dp): 168dp
            in 1240 until 1440 -> 200.dp // TV (1240-1440dp): 200dp
            else -> 168.dp // Default to phones layout
        }
    }

    @Composable
    fun horizontalPadding(): Dp {
        return when (LocalConfiguration.current.screenWidthDp) {
            in 0 until 600 -> 102.dp // Phones (0-600dp): 102dp
            in 600 until 905 -> 102.dp // Small tablets (600-905dp): 102dp
            in 905 until 1240 -> 102.dp // Large tablets (905-1240dp): 102dp
            in 1240 until 1440 -> 204.dp // TV (1240-1440dp): 204dp
            else -> 102.dp // Default to phones layout
        }
    }

    @Composable
    fun ratioPadding(): Dp {
        return when (LocalConfiguration.current.screenWidthDp) {
            in 0 until 600 -> 16.dp // Phones (0-600dp): 16dp
            in 600 until 905 -> 16.dp // Small tablets (600-905dp): 16dp
            in 905 until 1240 -> 8.dp // Large tablets (905-1240dp): 8dp
            in 1240 until 1440 -> 16.dp // TV (1240-1440dp): 16dp
            else -> 16.dp // Default to phones layout
        }
    }

    @Composable
    fun verticalPadding(): Dp {
        return when (LocalConfiguration.current.screenWidthDp) {
            in 0 until 600 -> 9.dp // Phones (0-600dp): 9dp
            in 600 until 905 -> 10.dp // Small tablets (600-905dp): 10dp
            in 905 until 1240 -> 10.dp // Large tablets (905-1240dp): 10dp
            in 1240 until 1440 -> 10.dp // TV (1240-1440dp): 10dp
            else -> 9.dp // Default to phones layout
        }
    }

    /**
     * Integer division truncates. For example, 1000dp gives 1000*16/100 = 160dp, and 1239dp gives
     * 19824/100 = 198dp.
     */
    @Composable
    fun cardHeight(): Dp {
        return when (LocalConfiguration.current.screenWidthDp) {
            in 0 until 600 ->  0.dp // Phones (0-600dp): change the height of the Category Card Items
            in 600 until 905 ->  0.dp// Small tablets (600-905dp): change the height of the Category  Card Items
            in 905 until 1240 -> ((LocalConfiguration.current.screenWidthDp *16)/100).dp // Large tablets (905-1240dp): 16% of the screen width
            in 1240 until 1440 ->  ((LocalConfiguration.current.screenWidthDp *16)/100).dp // TV (1240-1440dp): 16% of the screen width
            else -> 0.dp // Default to phones layout
        }
    }

    /**
     * Widths of 1440dp and above get 9dp, which differs from the phone value of 16dp.
     */
    @Composable
    fun cardSpacing(): Dp {
        return when (LocalConfiguration.current.screenWidthDp) {
            in 0 until 600 -> 16.dp // Phones (0-600dp): 16dp
            in 600 until 905 -> 10.dp // Small tablets (600-905dp): 10dp
            in 905 until 1240 -> 10.dp // Large tablets (905-1240dp): 10dp
            in 1240 until 1440 -> 10.dp // TV (1240-1440dp): 10dp
            else -> 9.dp
        }
    }

    /**
     * The 16dp top padding applies only from 905 to 1439dp.
     */
    @Composable
    fun topPadding(): Dp{
        return when (LocalConfiguration.current.screenWidthDp) {
            in 0 until 600 -> 0.dp // Phones (0-600dp): 0dp
            in 600 until 905 -> 0.dp // Small tablets (600-905dp): 0dp
            in 905 until 1240 -> 16.dp // Large tablets (905-1240dp): 16dp
            in 1240 until 1440 -> 16.dp // TV (1240-1440dp): 16dp
            else -> 0.dp // Default to phones layout
        }
    }

    /**
     * Gives width over height. Portrait and MovieRecommendations get 2/3 (about 0.667). Every
     * other type gets 16/9 (about 1.778).
     */
    fun aspectRatioFor(itemType: Container.ItemType) = when(itemType){
        Container.ItemType.Portrait,
        Container.ItemType.MovieRecommendations -> 2f/3f

        else -> 16f/9f
    }

    /**
     * These return plain floats, not Dp, and only the 1240 to 1439dp range or the tablet ranges
     * use different values.
     */
    object ScreenDimens {
        @Composable
        fun thumbnailSize(): Float {
            return when (LocalConfiguration.current.screenWidthDp) {
                in 0 until 600 -> 1.7843137f     // Phones (0-600dp)
                in 600 until 905 -> 1.7843137f   // Small tablets (600-905dp)
                in 905 until 1240 -> 1.7843137f  // Large tablets (905-1240dp)
                in 1240 until 1440 -> 1.4509804f // TV (1240-1440dp)
                else -> 1.7843137f
            }
        }

        @Composable
        fun iconSize(): Float {
            return when (LocalConfiguration.current.screenWidthDp) {
                in 0 until 600 -> 2f / 3f       // Phones (0-600dp)
                in 600 until 905 -> 2f / 3f     // Small tablets (600-905dp)
                in 905 until 1240 -> 2f / 3f    // Large tablets (905-1240dp)
                in 1240 until 1440 -> 0.5489865f    // TV (1240-1440dp)
                else -> 2f / 3f
            }
        }

        @Composable
        fun logoHeight(): Float {
            return when (LocalConfiguration.current.screenWidthDp) {
                in 0 until 600 -> 1.24169177f       // Phones (0-600dp)
                in 600 until 905 -> 1.24169177f     // Small tablets (600-905dp)
                in 905 until 1240 -> 2.592405f    // Large tablets (905-1240dp)
                in 1240 until 1440 -> 2.592405f    // TV (1240-1440dp)
                else -> 1.24169177f
            }
        }
    }

}
