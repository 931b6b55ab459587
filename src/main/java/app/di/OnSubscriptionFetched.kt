/*
 * Action that carries a media item and whether its subscription is active.
 */
package app.di

import tv.accedo.elevate.domain.model.Media

data class OnSubscriptionFetched(
    val media: Media,
    val isSubscriptionActive: Boolean
): ElevateAction
