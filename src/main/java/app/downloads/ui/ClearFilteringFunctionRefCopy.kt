/*
 * Clears the view model's show filter when invoked; the filtered show view receives it as its
 * navigate-up callback.
 */
package app.downloads.ui

import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

class ClearFilteringFunctionRefCopy(private val viewModel: DownloadsScreenViewModel) :
    Function0<Unit> {
  public override operator fun invoke() {
    viewModel.clearFilteringShowDownloads()
  }
}
