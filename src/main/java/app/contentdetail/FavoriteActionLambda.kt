/*
 * Forwards a favorite action, then marks addedState true and copies the action's isFavorite flag
 * into favoriteState.
 */
package app.contentdetail

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.domain.model.Action

class FavoriteActionLambda(
    val onAction: (Action) -> Unit,
    val action: Action,
    val addedState: MutableState<Boolean>,
    val favoriteState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onAction(action)
        addedState.value = true
        // The cast throws ClassCastException unless action is an Action.Favorite.
        favoriteState.value = (action as Action.Favorite).isFavorite
    }
}
