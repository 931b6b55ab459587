package app.theme

/**
 * Runs only when the palette local is read with no provider above it.
 */
object ElevatePaletteLocalDefault : () -> ElevateColorPalette{
    override fun invoke(): ElevateColorPalette {
        throw IllegalStateException("No ElevateColorPalette provided")
    }
}
