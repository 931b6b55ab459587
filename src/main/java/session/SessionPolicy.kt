package session

/**
 * Usage sessions lapse after [TIMEOUT_MS] without activity; [sessionId] gives the current session
 * id under that rule.
 */
class SessionPolicy(private val useCase: SessionUseCase) {
    fun sessionId(now: Long = System.currentTimeMillis()): String =
        useCase.sessionId(now) { lastActive -> now - lastActive > TIMEOUT_MS }

    companion object {
        const val TIMEOUT_MS = 30 * 60 * 1000L
    }
}
