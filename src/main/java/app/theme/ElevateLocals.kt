/*
 * Composition locals for the palette and locale code; reading either where no provider set a value
 * throws.
 */
package app.theme

import androidx.compose.runtime.compositionLocalOf

object ElevateLocals {
    val LocalElevateColorPalette = compositionLocalOf(defaultFactory = ElevatePaletteLocalDefault)
    val LocalLocaleCode = compositionLocalOf(defaultFactory = LocaleCodeLocalDefault)
}
