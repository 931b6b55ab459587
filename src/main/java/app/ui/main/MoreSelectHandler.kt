/*
 * Forwards a clicked ContentItem's id to the callback, with the Boolean argument always true.
 */
package app.ui.main

import app.menu.ContentItem

class MoreSelectHandler(
    private val selectCallback: (String, Boolean) -> Unit
) : (ContentItem) -> Unit {

    override fun invoke(item: ContentItem) {
        selectCallback(item.id, true)
    }
}
