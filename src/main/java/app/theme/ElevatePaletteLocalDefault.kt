/*
 * Default factory for the palette local, so a missing provider fails on first read.
 */
package app.theme

object ElevatePaletteLocalDefault : () -> AppColors{
    override fun invoke(): AppColors {
        throw IllegalStateException("No ElevateColorPalette provided")
    }
}
