package tv.accedo.elevate.app.ui.cast

import androidx.activity.viewModels
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import app.cast.expanded.CastExpandedProgressState
import app.cast.expanded.UpdateBookmarkCoroutine
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AlsharCastExpandedActivity : ExpandedControllerActivity(),
    RemoteMediaClient.ProgressListener {

    private val viewModel by viewModels<AlsharCastExpandedViewModel>()

    /**
     * Cancels any earlier bookmark job before starting one on the view model's own scope, not
     * viewModelScope, so at most one runs at a time.
     */
    override fun onPause() {
        super.onPause()
        // Restart the bookmark update job on the view model's own scope
        viewModel.collectJob?.cancel(null)
        viewModel.collectJob = viewModel.scope.launch { UpdateBookmarkCoroutine(viewModel).updateBookmark() }
        // Removed here and re-added in onResume, so only one registration exists while visible.
        getUIMediaController().remoteMediaClient?.let {
            it.removeProgressListener(this@AlsharCastExpandedActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        getUIMediaController().remoteMediaClient?.let {
            // Progress callbacks arrive about every 1000 ms.
            it.addProgressListener(this@AlsharCastExpandedActivity, TimeUnit.SECONDS.toMillis(1L))
        }
    }

    override fun onProgressUpdated(progressMillis: Long, totalDurationMillis: Long) {
        viewModel.castState.update { CastExpandedProgressState(progressMillis, totalDurationMillis) }
    }
}
