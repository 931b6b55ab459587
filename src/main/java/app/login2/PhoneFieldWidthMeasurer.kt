package app.login2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * A lambda that measures the phone input field and stores the position of its
 * bottom edge, in dp, in the state.
 *
 * @property density The current density for converting pixels to dp.
 * @property widthState The mutable state to store the measured value.
 */
internal class PhoneFieldWidthMeasurer(
    private val density: Density,
    private val widthState: MutableState<Dp>,
) : Function1<LayoutCoordinates, Unit> {
    /**
     * The stored value is the bottom edge, not a width. Example: top 200 px and height 150 px at
     * density 2.0 give 175 dp.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        val top = coordinates.positionInRoot().y
        val height = coordinates.size.height
        val bottom = with(density) { (top + height).toDp() }
        widthState.value = bottom
    }
}
