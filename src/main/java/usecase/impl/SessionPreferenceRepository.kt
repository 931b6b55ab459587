package usecase.impl

/**
 * Holds the store a saved session's details are written to; the session use case reads it as
 * the session preference source.
 */
class SessionPreferenceRepository(val dataSource: Any)
