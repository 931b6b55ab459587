/*
 * Wraps a no-argument action; invoking the wrapper runs that action once.
 */
package app.subscription.ui

class ClickActionWrapper(private val action: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        action.invoke()
    }
}
