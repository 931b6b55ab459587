/*
 * Empty callback that lets showUpdateError ignore dismiss requests.
 */
package app.ui.dialog

object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
