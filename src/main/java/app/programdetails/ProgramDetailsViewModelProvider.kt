/*
 * Creates ProgramDetailsViewModel instances through an injected factory, ignoring the requested
 * class.
 */
package app.programdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import tv.accedo.elevate.domain.model.cms.Page

class ProgramDetailsViewModelProvider(
    private val factory: ProgramDetailsViewModel.Factory,
    private val page: Page,
    private val contentKey: String,
    private val contentType: String,
    private val startPosition: Long,
    private val duration: Long
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // contentKey is passed as channelId, contentType as programId, startPosition as fromTime
        // and duration as toTime.
        return factory.create(
            page = page,
            channelId = contentKey,
            programId = contentType,
            fromTime = startPosition,
            toTime = duration
        ) as T
    }
}
