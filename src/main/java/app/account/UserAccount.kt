package app.account

import app.auth.AuthRepository

/**
 * The signed-in account as the settings screen reaches it: its auth repository, whose stored
 * credentials tell which provider to sign in with again before the account can be deleted.
 */
class UserAccount(val authRepository: AuthRepository)
