/*
 * A shared callback with no arguments that does nothing when invoked.
 */
package app.player

internal object NoOpAction : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {}
}
