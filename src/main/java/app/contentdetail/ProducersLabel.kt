/*
 * Shows the producers value through DetailLabel with the producers heading and loading flag.
 */
package app.contentdetail

import androidx.compose.runtime.Composable
import tv.app1001.android.R

@Composable
fun ProducersLabel(
    value: String,
    isLoading: Boolean
) {
    DetailLabel(
        value = value,
        id = R.string.producers,
        loading = isLoading
    )
}
