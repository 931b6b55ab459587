package app.navigation

import p4.i0_2

/**
 * Same flag as the other pop-up objects. SignInNavOptions is its caller.
 */
object PopUpToInclusiveSignIn : (i0_2) -> Unit {
	override fun invoke(popUpToBuilder: i0_2) {
		popUpToBuilder.a = true
	}
}
