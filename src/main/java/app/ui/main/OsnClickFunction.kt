/*
 * Forwards a no-argument click to the view model's handleOsnClick.
 */
package app.ui.main

import tv.accedo.elevate.app.ElevateViewModel

class OsnClickFunction(private val model: ElevateViewModel) : Function0<Unit> {
    override fun invoke() = model.handleOsnClick()
}
