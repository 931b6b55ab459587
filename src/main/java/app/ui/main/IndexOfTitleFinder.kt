/*
 * Returns the position of the first item whose id occurs inside the title, case-sensitively; gives
 * -1 when nothing matches or the match lies past index 4.
 */
package app.ui.main

import app.menu.ContentItem

class IndexOfTitleFinder(
    private val items: List<ContentItem>,
    private val title: String
) : Function0<Int> {
    override fun invoke(): Int {
        val index = items.map(ContentItem::id).indexOfFirst { id -> title.contains(id, ignoreCase = false) }
        return if (index > 4) -1 else index
    }
}
