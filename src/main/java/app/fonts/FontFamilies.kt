/*
 * Defines two Compose font families from bundled font resources, so text styles can pick a file by
 * weight. A weight with no entry, such as SemiBold, resolves through Compose's normal fallback
 * rather than an exact file.
 */
package app.fonts

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import tv.app1001.android.R

object FontFamilies {
    /**
     * Six weights, from Thin to Black; Roboto has no ExtraLight or ExtraBold entry here.
     */
    val robotoFontFamily = FontFamily(
        listOf(
            Font(R.font.roboto_thin, FontWeight.Thin),
            Font(R.font.roboto_light, FontWeight.Light),
            Font(R.font.roboto_regular, FontWeight.Normal),
            Font(R.font.roboto_medium, FontWeight.Medium),
            Font(R.font.roboto_bold, FontWeight.Bold),
            Font(R.font.roboto_black, FontWeight.Black)
        )
    )

    /**
     * Seven weights, from ExtraLight to Black; unlike Roboto, there is no Thin entry.
     */
    val tajawalFontFamily = FontFamily(
        listOf(
            Font(R.font.tajawal_extra_light, FontWeight.ExtraLight),
            Font(R.font.tajawal_light, FontWeight.Light),
            Font(R.font.tajawal_regular, FontWeight.Normal),
            Font(R.font.tajawal_medium, FontWeight.Medium),
            Font(R.font.tajawal_bold, FontWeight.Bold),
            Font(R.font.tajawal_extra_bold, FontWeight.ExtraBold),
            Font(R.font.tajawal_black, FontWeight.Black)
        )
    )
}
