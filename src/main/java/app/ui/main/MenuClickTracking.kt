/*
 * Fills an analytics event for a menu tap: sets the click-menu action and stores the label as
 * menuTitle.
 */
package app.ui.main

import app.analytics.TrackingEvent
import app.menu.ContentItem

class MenuClickTracking(private val item: ContentItem) : Function1<TrackingEvent, Unit> {
    override fun invoke(event: TrackingEvent) {
        event.action = "action.click.menu"
        event.put("menuTitle", item.label)
    }
}
