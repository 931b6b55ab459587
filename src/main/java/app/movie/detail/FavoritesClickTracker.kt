/*
 * Labels a tracking event as a favorites click, with no fields.
 */
package app.movie.detail

import app.analytics.TrackingEvent

internal object FavoritesClickTracker : (TrackingEvent) -> Unit {
    override fun invoke(track: TrackingEvent) {
        track.name = "favorites.click"
    }
}
