/*
 * Adapts a plain action to a keyboard-action callback, ignoring the given KeyboardActionScope.
 */
package app.subscription.ui

import androidx.compose.foundation.text.KeyboardActionScope

class ActionInvoker(private val action: () -> Unit) : (KeyboardActionScope) -> Unit {
    override operator fun invoke(
        scope: KeyboardActionScope,
    ) {
        action.invoke()
    }
}
