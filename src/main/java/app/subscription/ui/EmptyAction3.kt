package app.subscription.ui

/**
 * A singleton no-op callback; calling it has no effect at all.
 */
object EmptyAction3 : () -> Unit {
    override operator fun invoke() { /* leave it empty */ }
}
