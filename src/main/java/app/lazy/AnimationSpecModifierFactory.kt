/*
 * Supplies a ScrollAnimationFactory that turns each spec handed to it by scrollAnimation into a
 * new AnimationSpecModifier.
 */
package app.lazy

import androidx.compose.ui.Modifier
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.unit.IntOffset

object AnimationSpecModifierFactory : ScrollAnimationFactory {
    override fun animate(animationSpec: AnimationSpec<IntOffset>): Modifier {
        return AnimationSpecModifier(animationSpec)
    }
}
