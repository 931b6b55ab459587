/*
 * Shared no-argument callback that does nothing, for slots needing an action.
 */
package app.ui.main

object EmptyAction : Function0<Unit> {
    override fun invoke() {
        
    }
}
