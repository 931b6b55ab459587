// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which the registry does not
// serve. Only the members the app calls; the accounts live in memory. Compiled into the app (stubs/sdk).
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Signs users in with a custom token minted by the middleware (`ct-<uid>`) or with a Google/Facebook
 * credential of a local user (see [addLocalUser]); other credentials fail. The signed-in user's ID
 * token is its uid, which the stand-in middleware takes as the user.
 */
class FirebaseAuth private constructor() {
    private val localUsers = HashMap<String, FirebaseUser>()

    /** The signed-in user, null when signed out. */
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val user = localUsers[credential.provider + ":" + credential.token]
            ?: return Tasks.forException(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "No local user for this credential"))
        return Tasks.forResult(signIn(user, credential))
    }

    fun signInWithCustomToken(token: String): Task<AuthResult> {
        if (!token.startsWith(CUSTOM_TOKEN_PREFIX) || token.length == CUSTOM_TOKEN_PREFIX.length) {
            return Tasks.forException(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CUSTOM_TOKEN", "Invalid custom token"))
        }
        val uid = token.removePrefix(CUSTOM_TOKEN_PREFIX)
        val user = localUsers.getOrPut("custom:$uid") { FirebaseUser(uid, null, "+" + uid.filter(Char::isDigit), clock()) }
        return Tasks.forResult(signIn(user, null))
    }

    fun signOut() {
        currentUser = null
    }

    private fun signIn(user: FirebaseUser, credential: AuthCredential?): AuthResult {
        user.deleted = false
        user.signedInAt = clock()
        currentUser = user
        return AuthResult(user, credential)
    }

    internal fun remove(user: FirebaseUser) {
        localUsers.values.remove(user)
        if (currentUser === user) currentUser = null
    }

    companion object {
        private const val CUSTOM_TOKEN_PREFIX = "ct-"

        /** Deleting an account needs a sign-in at most this long ago (ms), as in Firebase. */
        const val RECENT_LOGIN_MS = 5 * 60_000L

        private val instance = FirebaseAuth()

        /** Time source of sign-in ages; tests may move it. */
        @JvmStatic
        var clock: () -> Long = System::currentTimeMillis

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        /**
         * Registers a local user that signs in with a credential of [providerId] ("google.com",
         * "facebook.com") carrying [token]; returns it.
         */
        @JvmStatic
        fun addLocalUser(providerId: String, token: String, uid: String, email: String?): FirebaseUser =
            FirebaseUser(uid, email, null, clock()).also { instance.localUsers["$providerId:$token"] = it }

        /** Signs out and forgets every user. */
        @JvmStatic
        fun reset() {
            instance.localUsers.clear()
            instance.currentUser = null
        }
    }
}

/** A signed-in account. */
class FirebaseUser internal constructor(
    val uid: String,
    val email: String?,
    val phoneNumber: String?,
    creationTimestamp: Long,
) {
    internal var signedInAt = 0L
    internal var deleted = false

    val metadata: FirebaseUserMetadata = FirebaseUserMetadata(creationTimestamp)

    /** The ID token is the uid; it fails once the account is deleted. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> =
        if (deleted) Tasks.forException(FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "The user was deleted"))
        else Tasks.forResult(GetTokenResult(uid))

    /** Deletes the account; needs a recent sign-in. */
    fun delete(): Task<Void> {
        if (deleted) return Tasks.forException(FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "The user was deleted"))
        if (FirebaseAuth.clock() - signedInAt > FirebaseAuth.RECENT_LOGIN_MS) {
            return Tasks.forException(FirebaseAuthRecentLoginRequiredException("ERROR_REQUIRES_RECENT_LOGIN", "Sign in again to delete the account"))
        }
        deleted = true
        FirebaseAuth.getInstance().remove(this)
        return Tasks.forResult(null)
    }
}

class FirebaseUserMetadata internal constructor(val creationTimestamp: Long)

/** Outcome of a sign-in: the user and the credential it used (null for a custom token). */
class AuthResult internal constructor(val user: FirebaseUser?, val credential: AuthCredential?)

class GetTokenResult internal constructor(val token: String?)
