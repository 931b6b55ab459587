package app.di

/**
 * An outcome the application view model hands to the activity's content (for example
 * [OnSubscriptionFetched]).
 */
interface ElevateAction
