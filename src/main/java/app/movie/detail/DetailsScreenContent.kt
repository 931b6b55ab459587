/*
 * Holds the arguments for ContainerRows so they can be replayed as a composable call; invoke
 * passes all seven in declaration order.
 */
package app.movie.detail

import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

// Re-runs the container rows with the captured arguments when their scope is recomposed.
private class DetailsScreenContent(
    private val isFullscreen: Boolean,
    private val containers: List<Container>,
    private val isSubscribed: Boolean,
    private val isFavoriteEnabled: Boolean,
    private val onContainerClick: (Container) -> Unit,
    private val onAssetClick: (Asset) -> Unit,
    private val isPlayable: Boolean,
) {

    @Composable
    operator fun invoke() {
        // Arguments are positional, so reordering the fields or ContainerRows' parameters would
        // silently swap the boolean flags.
        ContainerRows(
            isFullscreen,
            containers,
            isSubscribed,
            isFavoriteEnabled,
            onContainerClick,
            onAssetClick,
            isPlayable,
        )
    }
}
