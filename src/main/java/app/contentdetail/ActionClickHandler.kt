/*
 * Binds one Action to a callback so invoking it passes that action on.
 */
package app.contentdetail

import tv.accedo.elevate.domain.model.Action

class ActionClickHandler(
    private val onAction: (Action) -> Unit,
    private val action: Action
) : Function0<Unit> {
    override fun invoke() {
        onAction(action)
    }
}
