/*
 * Turns handleOsnClick on the held view model into a plain () -> Unit function.
 */
package app.ui.main

import tv.accedo.elevate.app.ElevateViewModel

class OsnClickReference(
    private val model: ElevateViewModel
) : () -> Unit {

    override fun invoke() {
        model.handleOsnClick()
    }
}
