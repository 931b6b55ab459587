/*
 * Pins a composable to the bottom of its ConstraintLayout parent, centered horizontally between
 * the parent's start and end edges.
 */
package app.profile

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstraintEnd : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }
    }
}
