package app.subscription.ui

/**
 * A singleton no-op callback for parameters that need some action.
 */
object EmptyAction: () -> Unit {
    override operator fun invoke() { /* leave it empty */ }
}
