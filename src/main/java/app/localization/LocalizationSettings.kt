package app.localization

import androidx.compose.ui.unit.LayoutDirection

/** The configuration's layout direction and string overrides (by resource name), as the UI uses them. */
data class LocalizationSettings(
    val layoutDirection: LayoutDirection,
    val strings: Map<String, String>,
) {
    companion object {
        val Default = LocalizationSettings(LayoutDirection.Ltr, emptyMap())
    }
}

/** "RTL" (any case) is right-to-left; every other name is left-to-right. */
fun String.toLayoutDirection(): LayoutDirection =
    if (equals("RTL", ignoreCase = true)) LayoutDirection.Rtl else LayoutDirection.Ltr
