/*
 * Predicate that keeps items whose id occurs anywhere in the query, matched case-sensitively.
 */
package app.ui.main

import app.menu.ContentItem

class TitleMatchFilter(private val query: String) : Function1<ContentItem, Boolean> {
    override fun invoke(item: ContentItem): Boolean {
        return query.contains(item.id, false)
    }
}
