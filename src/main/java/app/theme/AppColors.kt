package app.theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/** Built-in theme colours, used where the remote theme leaves a key out. */
val Accent = Color(0xFF12BE12)
val Primary = Color(0xFF12BE12)
val Background = Color(0xFF0A0A1E)
val ColorOnAccent = Color(0xFFFFFFFF)
val ColorOnBackground = Color(0xFFFFFFFF)
val AlternativeBackground = Color(0xFF1C1C32)
val Overlay = Color(0x99000000)
val Error = Color(0xFFE53935)
val ErrorVariant = Color(0xFFFF8A80)
val DialogBackground = Color(0xFF1C1C32)
val DialogBackgroundVariant = Color(0xFF2C2C46)

/**
 * The app's colour palette: the eleven colours of the remote theme (keyed by these property names in
 * the theme and page colour maps) and the roles screens read, each derived from them. The eleven are
 * observable, so a screen recomposes when the theme changes them. Provided by [ElevateTheme] through
 * [ElevateLocals.LocalElevateColorPalette] and read as [ElevateTheme.colors].
 */
@Stable
class AppColors(
    accent: Color = Accent,
    primary: Color = Primary,
    background: Color = Background,
    colorOnAccent: Color = ColorOnAccent,
    colorOnBackground: Color = ColorOnBackground,
    alternativeBackground: Color = AlternativeBackground,
    overlay: Color = Overlay,
    error: Color = Error,
    errorVariant: Color = ErrorVariant,
    dialogBackground: Color = DialogBackground,
    dialogBackgroundVariant: Color = DialogBackgroundVariant,
) {
    var accent by mutableStateOf(accent)
    var primary by mutableStateOf(primary)
    var background by mutableStateOf(background)
    var colorOnAccent by mutableStateOf(colorOnAccent)
    var colorOnBackground by mutableStateOf(colorOnBackground)
    var alternativeBackground by mutableStateOf(alternativeBackground)
    var overlay by mutableStateOf(overlay)
    var error by mutableStateOf(error)
    var errorVariant by mutableStateOf(errorVariant)
    var dialogBackground by mutableStateOf(dialogBackground)
    var dialogBackgroundVariant by mutableStateOf(dialogBackgroundVariant)

    // Text and icons on the background
    val textColor get() = colorOnBackground
    val textPrimary get() = colorOnBackground
    val text get() = colorOnBackground
    val colorText get() = colorOnBackground
    val onBackground get() = colorOnBackground
    val onSurface get() = colorOnBackground
    val foreground get() = colorOnBackground
    val content get() = colorOnBackground
    val contentColor get() = colorOnBackground
    val color get() = colorOnBackground
    val icon get() = colorOnBackground
    val iconColor get() = colorOnBackground
    val iconTint get() = colorOnBackground
    val navigationItemColor get() = colorOnBackground
    val navigationBarContent get() = colorOnBackground
    val indicatorTrackColor get() = colorOnBackground
    val colorWhite get() = Color.White
    val textSecondary get() = colorOnBackground.copy(alpha = 0.7f)
    val secondaryText get() = textSecondary
    val outline get() = colorOnBackground.copy(alpha = 0.4f)
    val colorBorder get() = outline
    val disabled get() = colorOnBackground.copy(alpha = 0.38f)
    val colorGrey get() = Color(0xFF8A8A99)

    // Brand colours
    val colorPrimary get() = primary
    val colorAccent get() = accent
    val secondary get() = accent
    val colorSecondary get() = accent
    val highlight get() = accent
    val indicatorColor get() = accent
    val buttonColor get() = primary
    val disabledButton get() = primary.copy(alpha = 0.38f)
    val buttonText get() = colorOnAccent
    val colorOnPrimary get() = colorOnAccent
    // Dark, so the accent "Free" label and crown drawn on it stay readable.
    val badgeBackground get() = background
    val badgeContent get() = colorOnAccent
    val colorRed get() = error

    // Surfaces
    val colorBackground get() = background
    val surface get() = alternativeBackground
    val colorSurface get() = alternativeBackground
    val headerBackground get() = background
    val placeholder get() = alternativeBackground
    val imagePlaceholder get() = alternativeBackground
    val selected get() = dialogBackgroundVariant
    val selectedBackground get() = dialogBackgroundVariant
    val colorOverlay get() = overlay
    val navigationBarBackground get() = background
    val navigationBarColor get() = background
    val statusBarColor get() = background
    val systemBarColor get() = background
    val bannerBackground get() = error
    val bannerContent get() = colorOnAccent

    /**
     * A copy whose colours are overridden by the keys present in [gradientArray] (a page's colour map,
     * ARGB ints keyed by the property names above); keys it lacks keep this palette's colour.
     */
    fun withColorsMap(gradientArray: Map<String, Int>?): AppColors = AppColors(
        accent = colorFrom("accent", gradientArray) ?: accent,
        primary = colorFrom("primary", gradientArray) ?: primary,
        background = colorFrom("background", gradientArray) ?: background,
        colorOnAccent = colorFrom("colorOnAccent", gradientArray) ?: colorOnAccent,
        colorOnBackground = colorFrom("colorOnBackground", gradientArray) ?: colorOnBackground,
        alternativeBackground = colorFrom("alternativeBackground", gradientArray) ?: alternativeBackground,
        overlay = colorFrom("overlay", gradientArray) ?: overlay,
        error = colorFrom("error", gradientArray) ?: error,
        errorVariant = colorFrom("errorVariant", gradientArray) ?: errorVariant,
        dialogBackground = colorFrom("dialogBackground", gradientArray) ?: dialogBackground,
        dialogBackgroundVariant = colorFrom("dialogBackgroundVariant", gradientArray) ?: dialogBackgroundVariant,
    )

    companion object {
        /** The colour under [key] in a theme map of ARGB ints, or null when the map lacks it. */
        fun colorFrom(key: String, theme: Map<String, Int>?): Color? = theme?.get(key)?.let { Color(it) }
    }
}

/** The app-wide palette the root theme is built from; the remote theme writes its colours into it. */
val appColors = AppColors()
