package app.cast.expanded

/**
 * The activity component's side for the cast expanded controller activity (the app's activity
 * component implements it through PlayerController); the activity has nothing injected.
 */
interface CastExpandedComponent
