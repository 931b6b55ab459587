package app.ui.main

import app.analytics.TrackingEvent
import app.menu.ContentItem

/**
 * Fills the event sent when a bottom-bar item other than the first is tapped: a screen change to
 * the item, its label as screenTitle and its route as the section.
 */
class ScreenChangeTrackLambda(private val item: ContentItem) : Function1<TrackingEvent, Unit> {
    override fun invoke(event: TrackingEvent) {
        event.name = "screen.change"
        event.put("screenTitle", item.label)
        event.put("websiteSection", item.route)
    }
}
