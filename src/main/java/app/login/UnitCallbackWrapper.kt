/*
 * Wraps a no-argument callback in a class instance that simply forwards each invoke.
 */
package app.login

internal class UnitCallbackWrapper(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
