package app.login2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.country.CountryData

/**
 * A lambda that renders the contents of a country code dropdown list item.
 *
 * @property item The country data to display in the item.
 * @property layoutDirection The layout direction used as a composition local.
 */
internal class CountryCodeDropdownItem(
    private val item: CountryData,
    private val layoutDirection: LayoutDirection,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Box stacks its children, so the code and the name share one area. The name's 50 dp left
        // inset sets it beside the code.
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The code is capped at 64 dp wide and sits at the start of that width.
            Text(
                text = item.code,
                modifier = Modifier.widthIn(max = 64.dp).wrapContentWidth(Alignment.Start),
            )
            // Only the name uses the given layout direction. The code keeps the surrounding
            // direction.
            CompositionLocalProvider(
                LocalLayoutDirection provides layoutDirection,
            ) {
                CountryCodeLabel(item)()
            }
        }
    }
}
