/*
 * Shows the channel sheet inside an animated-visibility scope, using the selected index and
 * channel list read from the UI state. Dismissing sets the shared visibility flag to false.
 * Choosing a channel launches an animated pager scroll to that index.
 */
package cyneren

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.animation.AnimatedVisibilityScope
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun AnimatedVisibilityScope.ChannelVisibilityContent(
    visible: MutableState<Boolean>,
    uiState: State<ProgramListUiState>,
    scope: CoroutineScope,
    pagerState: PagerState
) {
    val selectedChannel = uiState.value.selectedChannelIndex
    val channels = uiState.value.channels
    ChannelSheet(
        selectedIndex = selectedChannel,
        channels = channels,
        onDismiss = {
            visible.value = false
        },
        onSelectedChannel = {
            scope.launch {
                pagerState.animateScrollToPage(it)
            }
        }
    )
}
