/*
 * Confirm-dialog action that hides the dialog through its shared state, then hands the item's id
 * to onDelete.
 */
package app.downloads.ui

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.domain.model.download.DownloadItem

class DeleteConfirmAction(private val onDelete: (String) -> Unit, private val item: DownloadItem, private val dialogVisible: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        dialogVisible.value = false
        onDelete(item.id)
    }
}
