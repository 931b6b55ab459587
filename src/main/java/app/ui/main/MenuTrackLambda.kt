package app.ui.main

import app.analytics.TrackingEvent
import app.menu.ContentItem

/**
 * Fills the event sent when the first bottom-bar item (the start page) is tapped: a menu click
 * with the item label as menuTitle.
 */
class MenuTrackLambda(private val item: ContentItem) : Function1<TrackingEvent, Unit> {
    override fun invoke(event: TrackingEvent) {
        event.name = "menu.click"
        event.put("menuTitle", item.label)
    }
}
