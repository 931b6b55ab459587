/*
 * Holds a theme's colours as android.graphics.Color values, exposing the on-background and accent
 * colours as properties.
 */
package app.theme

import android.graphics.Color

class ElevateColorPalette (
    val colorOnBackground: Color,
    background: Color,
    colorOnAccent: Color,
    alternativeBackground: Color,
    overlay: Color,
    val accent: Color,
    error: Color,
    errorVariant: Color,
    dialogBackground: Color,
    dialogBackgroundVariant: Color
)
