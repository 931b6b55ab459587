/*
 * A no-argument action whose invocation does nothing.
 */
package cyneren

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
