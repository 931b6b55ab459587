/*
 * Holds a container's state flow, click callbacks and login flag so that a lazy list item can be
 * drawn later by invoking this object with its item scope; each call hands every stored value
 * unchanged to ContainerScreen, which collects the flow itself.
 */
package app.ui.container

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

internal class ContainerItemContent(
    private val viewState: StateFlow<ContainerViewState>,
    private val onClick: (Asset) -> Unit,
    private val onItemPlay: (Asset) -> Unit,
    private val onSeeAll: (Container) -> Unit,
    private val onSubscribeClick: () -> Unit,
    private val isLoggedIn: Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ContainerScreen(
            viewStateFlow = viewState,
            onClick = onClick,
            onItemPlay = onItemPlay,
            onSeeAll = onSeeAll,
            onSubscribeClick = onSubscribeClick,
            isLoggedIn = isLoggedIn,
        )
    }
}
