/*
 * An Option callback that discards the option it receives and does nothing.
 */
package app.subscription.ui

import tv.accedo.elevate.domain.model.cms.Option

object NoOpOptionHandler : (Option) -> Unit {
    override operator fun invoke(
        it: Option,
    ) { /* leave it empty */ }
}
