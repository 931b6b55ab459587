/*
 * Wraps a callback so that every invocation forwards to it.
 */
package app.subscription.ui

internal class DismissCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
