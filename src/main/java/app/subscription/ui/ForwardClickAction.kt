/*
 * Click action that forwards each invocation unchanged to the wrapped onClick callback.
 */
package app.subscription.ui

class ForwardClickAction(private val onClick: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        onClick()
    }
}
