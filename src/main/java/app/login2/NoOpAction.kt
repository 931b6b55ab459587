package app.login2

/**
 * A [Function0] that does nothing.
 */
internal object NoOpAction : Function0<Unit> {
    /**
     * One shared instance serves callbacks that must do nothing.
     */
    override fun invoke() {
    }
}
