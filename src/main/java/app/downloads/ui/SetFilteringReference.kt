/*
 * Sets the show filter by replacing the view model's state with a copy that carries the given show
 * id.
 */
package app.downloads.ui

import kotlinx.coroutines.flow.MutableStateFlow
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

class SetFilteringReference(private val viewModel: DownloadsScreenViewModel) :
    Function1<String, Unit> {
  public override operator fun invoke(showId: String) {
    val stateFlow: MutableStateFlow<DownloadsViewState> = viewModel.uiState
    while (true) {
      val prevValue = stateFlow.value
      // If another update changed the state between the read and the write, compareAndSet fails
      // and the loop retries with the fresh value.
      if (stateFlow.compareAndSet(prevValue, prevValue.copy(filteringShowDetailId = showId))) break
    }
  }
}
