/*
 * A shared zero-argument callback that does nothing when invoked.
 */
package app.movie.detail

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
