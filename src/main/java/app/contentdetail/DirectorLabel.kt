/*
 * Renders the director value through DetailLabel under the director string resource.
 */
package app.contentdetail

import androidx.compose.runtime.Composable
import tv.app1001.android.R

@Composable
fun DirectorLabel(
    value: String,
    isLoading: Boolean
) = DetailLabel(
    value = value, id = R.string.director, loading = isLoading
)
