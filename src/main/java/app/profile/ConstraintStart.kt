/*
 * Constrains a composable to span the parent's full width, from the parent's top down to the top
 * of the given reference.
 */
package app.profile

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstraintStart(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            bottom.linkTo(ref.top)
            // fillToConstraints stretches the width to the start and end links instead of wrapping
            // the content.
            width = Dimension.fillToConstraints
        }
    }
}
