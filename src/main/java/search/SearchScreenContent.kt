/*
 * Lays out a full-width row, padded by 16dp, with one right-aligned confirm button. Pressing it
 * runs DismissSearchAction, which clears the view model's filters and then sets isOpenState to
 * false.
 */
package search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tv.accedo.elevate.feature.search.SearchViewModel

@Composable
fun SearchScreenContent(
    searchViewModel: SearchViewModel,
    isOpenState: MutableState<Boolean>
) {
    Row(
        modifier = Modifier.fillMaxWidth(1f).padding(16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A new DismissSearchAction is built on each recomposition. It holds only the two
        // references passed in, so nothing is lost.
        Button(
            onClick = DismissSearchAction(searchViewModel, isOpenState),
            content = SearchScreenComposables.confirmButton
        )
    }
}
