package app.login2

import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.country.CountryData

/**
 * A lambda that renders the text label for a country code item in the dropdown
 * list.
 *
 * @property item The country data to display.
 */
internal class CountryCodeLabel(private val item: CountryData) {
    /**
     * absolutePadding pads the left edge in both layout directions. padding(start) would move to
     * the right edge in right-to-left layouts.
     */
    @Composable
    operator fun invoke() {
        // The 50 dp inset is where the name starts, measured from the row's left edge.
        Text(
            text = item.name,
            modifier = Modifier.absolutePadding(left = 50.dp).fillMaxWidth(),
            textAlign = TextAlign.Start,
        )
    }
}
