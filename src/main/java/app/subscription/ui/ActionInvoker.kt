package app.subscription.ui

/**
 * Ignores its scope argument and only runs the wrapped action.
 */
class ActionInvoker(private val action: () -> Unit) : (e0.u0_2) -> Unit {
    override operator fun invoke(
        scope: e0.u0_2,
    ) {
        action.invoke()
    }
}
