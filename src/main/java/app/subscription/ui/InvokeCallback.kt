/*
 * Function object that forwards every invocation to the wrapped callback.
 */
package app.subscription.ui

internal class InvokeCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
