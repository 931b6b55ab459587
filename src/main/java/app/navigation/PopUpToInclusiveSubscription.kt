/*
 * Inclusive popUpTo for CollectPhoneNumberNavOptions; the target entry is removed too.
 */
package app.navigation

import androidx.navigation.PopUpToBuilder

object PopUpToInclusiveSubscription : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
