package app.compose.row

import androidx.compose.ui.unit.dp

/** Sizes of the three-slot row ([ThreeItemRowContent]). */
object ThreeItemRowDefaults {
    /** Height of the row's content, without its padding. */
    val Height = 56.dp
}
