package session

/**
 * Holds the app's current usage session in memory: its id and when it was last active.
 */
class SessionStore {
    @Volatile
    var sessionId: String? = null

    @Volatile
    var lastActive: Long = 0L
}
