/*
 * Wraps a no-argument action so each invocation simply runs it.
 */
package app.subscription.ui

class ActionWrapper(private val action: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        action.invoke()
    }
}
