/*
 * Empty callback, the default confirm handler for showAlertDialog.
 */
package app.ui.dialog

object NoOpDismiss : Function0<Unit> {
    override fun invoke() {}
}
