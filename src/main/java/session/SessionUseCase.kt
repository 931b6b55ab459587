package session

import java.util.UUID

/**
 * Gives the id of the current usage session, starting a new session when there is none or when
 * [expired] says the old one has lapsed; each call marks the session active.
 */
class SessionUseCase(private val repository: SessionRepository) {
    fun sessionId(now: Long = System.currentTimeMillis(), expired: (Long) -> Boolean = { false }): String {
        val current = repository.currentSession()
        val id = if (current == null || expired(repository.lastActive())) UUID.randomUUID().toString() else current
        repository.save(id, now)
        return id
    }
}
