/*
 * Draws the search bar: a back button that calls onBackClick, and a full-width SearchField bound
 * to the screen's query.
 */
package search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.strings.resolveString
import tv.accedo.elevate.feature.search.SearchViewModel
import tv.app1001.android.R

@Composable
fun SearchBarContent(
    onBackClick: () -> Unit,
    searchViewModel: SearchViewModel,
    focusRequester: FocusRequester,
    viewState: State<SearchScreenViewState>
) {
    IconButton(
        onClick = onBackClick,
        content = SearchScreenComposables.backIcon
    )
    val searchBarModifier = Modifier
        .fillMaxWidth(1f)
    // The field shows whatever query viewState holds, and edits go only to submitQuery. A change
    // appears only once that state is updated.
    val searchBarQuery = viewState.value.query

    SearchField(
        value = searchBarQuery,
        onValueChange = searchViewModel::submitQuery,
        focusRequester = focusRequester,
        hint = resolveString(R.string.search),
        modifier = searchBarModifier
    )
}
