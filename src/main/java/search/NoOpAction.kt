/*
 * A no-argument callback that does nothing, for slots that require one.
 */
package search

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
