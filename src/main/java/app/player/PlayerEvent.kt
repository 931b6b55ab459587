package app.player

/**
 * An event handed to the player's handler; [Default] carries no detail.
 */
sealed class PlayerEvent {
    object Default : PlayerEvent()
}
