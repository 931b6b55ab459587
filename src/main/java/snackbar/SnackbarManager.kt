package snackbar

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The queue of snackbar messages waiting to be shown; the app navigator shows the first and then
 * clears the queue.
 */
object SnackbarManager {
    val messages = MutableStateFlow<List<Message>>(emptyList())

    /** One snackbar text. */
    data class Message(val message: String)
}
