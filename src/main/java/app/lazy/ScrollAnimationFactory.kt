/*
 * Builds the modifier that animates item placement during scrolling. The factory turns an
 * IntOffset spec into a Modifier, and scrollAnimation passes it a spring with medium-low
 * stiffness.
 */
package app.lazy

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset

interface ScrollAnimationFactory {
    fun animate(animationSpec: AnimationSpec<IntOffset>): Modifier

    companion object {
        fun scrollAnimation(factory: ScrollAnimationFactory): Modifier {
            // The IntOffset visibility threshold lets the spring settle once the offset is within
            // one pixel of its target.
            return factory.animate(
                spring(
                    stiffness = Spring.StiffnessMediumLow,
                    visibilityThreshold = IntOffset.VisibilityThreshold
                )
            )
        }
    }
}
