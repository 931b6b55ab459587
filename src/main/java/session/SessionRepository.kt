package session

/**
 * Reads and replaces the current usage session kept in [store].
 */
class SessionRepository(private val store: SessionStore) {
    fun currentSession(): String? = store.sessionId

    fun lastActive(): Long = store.lastActive

    fun save(sessionId: String, now: Long) {
        store.sessionId = sessionId
        store.lastActive = now
    }
}
