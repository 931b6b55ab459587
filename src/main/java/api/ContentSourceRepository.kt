package api

import app.repository.AuthRepository
import app.repository.SubscriptionApi

/**
 * The account data source as one type: sign-in calls ([AuthRepository]) and the middleware's muid,
 * session, subscription, favourites and bookmarks calls ([SubscriptionApi]).
 */
interface ContentSourceRepository : AuthRepository, SubscriptionApi
