package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import app.fonts.FontFamilies

/** Text styles of Latin-script locales, in Roboto. */
val defaultTypography = Typography(defaultFontFamily = FontFamilies.robotoFontFamily)

/** Text styles of Arabic, in Tajawal. */
val arabicTypography = Typography(defaultFontFamily = FontFamilies.tajawalFontFamily)

/** Holds the text styles in force; the root swaps them when the locale changes. */
@Stable
class AppTypography(typography: Typography = defaultTypography) {
    var typography by mutableStateOf(typography)
}

/** The app-wide text styles the root theme is built from. */
val appTypography = AppTypography()

/** Corner shapes of cards and dialogs. */
val ElevateShapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(13.dp),
)

/**
 * The app's theme: provides [colors] as the palette ([ElevateLocals.LocalElevateColorPalette]) and
 * builds the Material theme from it, with [typography]'s text styles (the enclosing ones when null).
 * Screens nest it with a page's colours: `ElevateTheme(ElevateTheme.colors.withColorsMap(page.colorsMap))`.
 */
@Composable
fun ElevateTheme(
    colors: AppColors = ElevateTheme.colors,
    typography: AppTypography? = null,
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colors = darkColors(
            primary = colors.primary,
            secondary = colors.accent,
            background = colors.background,
            surface = colors.alternativeBackground,
            error = colors.error,
            onPrimary = colors.colorOnAccent,
            onSecondary = colors.colorOnAccent,
            onBackground = colors.colorOnBackground,
            onSurface = colors.colorOnBackground,
        ),
        typography = typography?.typography ?: MaterialTheme.typography,
        shapes = ElevateShapes,
    ) {
        // Icons and texts without a colour of their own (the player's controls, the track panel's
        // close) draw in the theme's light content colour, not Compose's default black.
        CompositionLocalProvider(
            ElevateLocals.LocalElevateColorPalette provides colors,
            LocalContentColor provides colors.contentColor,
            content = content,
        )
    }
}

/** Reads the theme in force. */
object ElevateTheme {
    /** The palette provided by the nearest [ElevateTheme]. */
    val colors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = ElevateLocals.LocalElevateColorPalette.current

    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = MaterialTheme.typography
}
