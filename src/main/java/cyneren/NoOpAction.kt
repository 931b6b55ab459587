/*
 * A shared action whose invocation has no effect at all.
 */
package cyneren

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
