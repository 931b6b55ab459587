/*
 * Binds one Action to a callback and exposes it as a no-argument function that forwards that
 * action.
 */
package app.contentdetail

import tv.accedo.elevate.domain.model.Action

class ActionInvokeLambda(
    val onAction: (Action) -> Unit,
    val action: Action
) : () -> Unit {
    override fun invoke() {
        onAction(action)
    }
}
