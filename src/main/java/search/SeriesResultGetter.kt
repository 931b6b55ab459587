package search

import app.ui.container.ContainerViewState

/**
 * Returns the state captured at construction as a fixed snapshotFlow block.
 */
class SeriesResultGetter(private val result: ContainerViewState): () -> ContainerViewState {
    override fun invoke(): ContainerViewState = result
}
