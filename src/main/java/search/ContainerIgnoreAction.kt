/*
 * A Container callback that does nothing, for slots that require one.
 */
package search

import tv.accedo.elevate.domain.model.cms.Container

object ContainerIgnoreAction : (Container) -> Unit {
    override fun invoke(container: Container) {}
}
