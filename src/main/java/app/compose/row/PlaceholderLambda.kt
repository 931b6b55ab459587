/*
 * A single shared no-argument callback whose invoke does nothing.
 */
package app.compose.row

object PlaceholderLambda : () -> Unit {
    override fun invoke() {
    }
}
