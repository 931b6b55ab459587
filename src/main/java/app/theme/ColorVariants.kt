package app.theme

import androidx.compose.ui.graphics.Color

/** Background of a badge label: the colour a little see-through. */
fun labelColor(color: Color) = color.copy(alpha = 0.9f)

/** Track behind a progress indicator: the indicator's colour faded. */
fun toTrackColor(color: Color) = color.copy(alpha = 0.24f)

/** A muted variant, e.g. for unselected controls. */
fun mutedColor(color: Color) = color.copy(alpha = 0.6f)

/** Fill of an outlined button over the given background. */
fun surfaceColor(color: Color) = color.copy(alpha = 0.6f)

/** Faint fill behind a circular control drawn on the given colour. */
fun backgroundColorFor(color: Color) = color.copy(alpha = 0.12f)
