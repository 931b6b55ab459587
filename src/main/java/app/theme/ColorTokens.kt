package app.theme

import androidx.compose.ui.graphics.Color

object ColorTokens {
    /**
     * colorPrimary and colorAccentBlue hold the same value, so changing one does not change the
     * other.
     */
    val colorPrimary = Color(0xFF0A0A1E)
    val colorSecondary = Color(0xFF12BE12)
    val colorWhite = Color.White
    val colorOnPrimary = Color(0xFFFFFFFF)
    val colorDeepBlue = Color(0xFF000028)
    val colorAccentBlue = Color(0xFF0A0A1E)
    val colorGrey = Color(0xFFCB3F60)
    val colorRed = Color(0xFFFF0000)
    val colorSurface = Color(0xFF64AFF0)
    val colorMuted = Color(0xFF5C5C69)
    val colorDisabled = Color(0xFF3C3C3C)

    val none: Int = 0

    /**
     * Replaces alpha rather than scaling it, so any input comes out at 0.8 alpha.
     */
    fun lighten(l: Color) = l.copy(alpha = 0.8f)

    /**
     * Replaces alpha, so any input comes out at 0.5 alpha.
     */
    fun darken(l: Color) = l.copy(alpha = 0.5f)

    /**
     * Replaces alpha, so any input comes out at 0.6 alpha: secondary text and unselected labels.
     */
    fun dimmed(l: Color) = l.copy(alpha = 0.6f)

    /**
     * Body text in the given colour, at full alpha.
     */
    fun textColor(l: Color) = l.copy(alpha = 1f)

}
