/*
 * Forwards each laid-out element's pixel height from its LayoutCoordinates to a nullable-Int
 * callback.
 */
package app.player

import androidx.compose.ui.layout.LayoutCoordinates

class IntegerCallbackAdapter(private val callback: (Int?) -> Unit): (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        callback(coordinates.size.height)
    }
}
