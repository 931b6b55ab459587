/*
 * Ignores its integer argument and hands the first container to onContainer; an empty list does
 * nothing.
 */
package app.movie.detail

import tv.accedo.elevate.domain.model.cms.Container

private class FirstContainerAction(
    private val containers: List<Container>,
    private val onContainer: (Container) -> Unit,
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        containers.firstOrNull()?.let(onContainer)
    }
}
