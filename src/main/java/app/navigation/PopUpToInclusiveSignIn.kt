/*
 * Inclusive popUpTo used by SignInNavOptions; the target is removed too.
 */
package app.navigation

import androidx.navigation.PopUpToBuilder

object PopUpToInclusiveSignIn : (PopUpToBuilder) -> Unit {
	override fun invoke(popUpToBuilder: PopUpToBuilder) {
		popUpToBuilder.inclusive = true
	}
}
