/*
 * Maps a selected ContentItem to the callback, passing its id and fixing the Boolean argument to
 * true.
 */
package app.ui.main

import app.menu.ContentItem

class MenuItemSelectHandler(
    private val selectCallback: (String, Boolean) -> Unit
) : (ContentItem) -> Unit {

    override fun invoke(item: ContentItem) {
        selectCallback(item.id, true)
    }
}
