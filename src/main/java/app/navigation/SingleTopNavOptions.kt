/*
 * PopUpTo settings that keep the target entry and save the state of entries popped.
 */
package app.navigation

import androidx.navigation.PopUpToBuilder

object SingleTopNavOptions: (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = false
        popUpToBuilder.saveState = true
    }

}
