/*
 * Cast expanded-controls screen that copies remote playback progress into
 * AlsharCastExpandedViewModel.castState once a second while it is resumed. The listener is added
 * in onResume and removed in onPause. Each pause also restarts a bookmark update on the view
 * model's scope, cancelling any previous one first. Because this activity extends the Cast
 * library's base class instead of a Hilt-generated one, it supplies its own component manager and
 * the factory that builds its view model.
 */
package tv.accedo.elevate.app.ui.cast

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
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
    RemoteMediaClient.ProgressListener, GeneratedComponentManager<Any> {

    private val viewModel by viewModels<AlsharCastExpandedViewModel>()

    /** The activity's component, built on first use as Hilt's generated activity base does. */
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** The view model comes from the app's view-model factories (ViewModelFactories). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onPause() {
        super.onPause()
        // Restart the bookmark update job on the view model's own scope
        viewModel.collectJob?.cancel(null)
        viewModel.collectJob = viewModel.scope.launch { UpdateBookmarkCoroutine(viewModel).updateBookmark() }
        getUIMediaController().remoteMediaClient?.let {
            it.removeProgressListener(this@AlsharCastExpandedActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        // With no active remote client, no listener is added and castState keeps its last value.
        getUIMediaController().remoteMediaClient?.let {
            it.addProgressListener(this@AlsharCastExpandedActivity, TimeUnit.SECONDS.toMillis(1L))
        }
    }

    override fun onProgressUpdated(progressMillis: Long, totalDurationMillis: Long) {
        viewModel.castState.update { CastExpandedProgressState(progressMillis, totalDurationMillis) }
    }
}
