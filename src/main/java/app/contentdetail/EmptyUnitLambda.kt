/*
 * A single shared no-argument function that does nothing when invoked.
 */
package app.contentdetail

object EmptyUnitLambda : () -> Unit {
    override fun invoke() {
    }
}
