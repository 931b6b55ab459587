/*
 * Callback that does nothing, the default action for showUpdateError.
 */
package app.ui.dialog

object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
