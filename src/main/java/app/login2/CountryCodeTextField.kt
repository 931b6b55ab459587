package app.login2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import app.country.CountryData

/**
 * Renders the [TextField] used to filter the country code list.
 *
 * @property textState The mutable state holding the current text field input.
 * @property itemsState The mutable state holding the filtered list of country data.
 * @property items The raw, unfiltered list of country data.
 */
internal class CountryCodeTextField(
    private val textState: MutableState<String>,
    private val itemsState: MutableState<List<CountryData>>,
    private val items: List<CountryData>,
) {
    /**
     * Edits to the text field go to OnSeekForward together with both states and the unfiltered
     * list. The field only shows what textState holds, so typed text appears only once that state
     * is written.
     */
    @Composable
    operator fun invoke() {
        // Text is aligned to the end edge. fillMaxSize makes the field take all the space its
        // parent allows. maxLines 1 keeps the query on a single line.
        TextField(
            value = textState.value,
            onValueChange = CountryFilterLambda(textState, itemsState, items),
            modifier =
                Modifier
                    .background(color = Color(0xFF1E1E2C), shape = RectangleShape)
                    .fillMaxSize(),
            textStyle = TextStyle(textAlign = TextAlign.End),
            placeholder = { Text(text = "Search") },
            leadingIcon = { Icon(imageVector = Icons.Filled.Search, contentDescription = null) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            maxLines = 1,
        )
    }
}
