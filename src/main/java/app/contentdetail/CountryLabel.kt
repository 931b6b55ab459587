/*
 * Shows the country value through DetailLabel with the country heading and loading flag.
 */
package app.contentdetail

import androidx.compose.runtime.Composable
import tv.app1001.android.R

@Composable
fun CountryLabel(
    value: String,
    isLoading: Boolean
) {
    DetailLabel(
        value = value,
        id = R.string.country,
        loading = isLoading
    )
}
