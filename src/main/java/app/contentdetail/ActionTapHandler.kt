/*
 * Binds a callback to one fixed Action; each invoke call forwards that same action.
 */
package app.contentdetail

import tv.accedo.elevate.domain.model.Action

class ActionTapHandler(
    private val onAction: (Action) -> Unit,
    private val action: Action
) : Function0<Unit> {
    override fun invoke() {
        onAction.invoke(this.action)
    }
}
