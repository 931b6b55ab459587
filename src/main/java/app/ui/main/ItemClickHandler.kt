/*
 * Handles a tap on a bottom-bar item: navigates to the item's route with single-top options, then
 * records two analytics events.
 */
package app.ui.main

import app.analytics.Analytics
import app.menu.ContentItem
import app.navigation.AppNavigator
import app.navigation.SingleTopNavOptions

class ItemClickHandler(
    private val navigator: AppNavigator,
    private val item: ContentItem,
    private val items: List<ContentItem>,
) : Function0<Unit> {
    override fun invoke() {
        navigator.navigateToBottomBarRoute(item.id, SingleTopNavOptions)

        // Ids are compared, not objects; the first list item gets the menu event, any other gets
        // the screen-change event. An empty items list makes first() throw.
        if (items.first().id == item.id) {
            Analytics.instance().track(MenuTrackLambda(item))
        } else {
            Analytics.instance().track(ScreenChangeTrackLambda(item))
        }

        Analytics.instance().track(MenuClickTracking(item))
    }
}
