/*
 * Function object that forwards each invocation to the wrapped click callback.
 */
package app.profile

private class InvokeOnClick(
    private val onClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onClick()
    }
}
