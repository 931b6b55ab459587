package app.subscription.ui

/**
 * A singleton no-op callback, the same as the other EmptyAction objects.
 */
object EmptyAction4 : () -> Unit {
    override operator fun invoke() { /* leave it empty */ }
}
