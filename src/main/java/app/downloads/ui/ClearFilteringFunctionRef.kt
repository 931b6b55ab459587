/*
 * A no-argument function object that clears the view model's show filter when invoked.
 */
package app.downloads.ui

import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

class ClearFilteringFunctionRef(private val viewModel: DownloadsScreenViewModel) : Function0<Unit> {
  public override operator fun invoke() {
    viewModel.clearFilteringShowDownloads()
  }
}
