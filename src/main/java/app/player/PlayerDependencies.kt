package app.player

/**
 * The activity component's side for the player activity (the app's activity component implements
 * it through PlayerController); the player gets its view model from the view-model factory.
 */
interface PlayerDependencies
