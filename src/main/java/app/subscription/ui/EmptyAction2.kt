package app.subscription.ui

/**
 * Another singleton no-op callback, the same as EmptyAction in behaviour.
 */
object EmptyAction2 : () -> Unit {
    override operator fun invoke() { /* leave it empty */ }
}
