// Stand-in for Google Identity's One Tap sign-in (com.google.android.gms:play-services-auth), whose
// account chooser needs Google Play services and a Google account (neither exists here). Only the
// members the app calls. The chooser (SignInChooserActivity) answers with the local account's ID token.
package com.google.android.gms.auth.api.identity

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Entry point of the sign-in client; holds the local Google accounts (their ID tokens). */
object Identity {
    internal val localIdTokens = mutableListOf<String>()

    @JvmStatic
    fun getSignInClient(context: Context): SignInClient = SignInClient(context)

    /** Registers a local Google account whose sign-in yields [idToken]. */
    @JvmStatic
    fun addLocalAccount(idToken: String) {
        localIdTokens += idToken
    }

    /** Forgets every local account. */
    @JvmStatic
    fun reset() = localIdTokens.clear()
}

/**
 * Begins a sign-in: with a local account, a pending intent of the chooser; without one, it fails as
 * Play services does ("Cannot find a matching credential", status 16).
 */
class SignInClient internal constructor(private val context: Context) {
    fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult> {
        if (Identity.localIdTokens.isEmpty()) {
            return Tasks.forException(ApiException(Status(16, "Cannot find a matching credential.")))
        }
        val intent = Intent(context, SignInChooserActivity::class.java)
        return Tasks.forResult(BeginSignInResult(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)))
    }

    /** The credential the chooser returned; fails when the intent carries none. */
    fun getSignInCredentialFromIntent(data: Intent?): SignInCredential {
        val idToken = data?.getStringExtra(SignInChooserActivity.EXTRA_ID_TOKEN)
            ?: throw ApiException(Status(10, "No sign-in credential in the intent."))
        return SignInCredential(idToken)
    }
}

class BeginSignInResult internal constructor(val pendingIntent: PendingIntent)

class SignInCredential internal constructor(val googleIdToken: String?)

/** A request for a Google ID token; the stand-in keeps only what it was built with. */
class BeginSignInRequest private constructor(private val options: GoogleIdTokenRequestOptions?) {
    class Builder internal constructor() {
        private var options: GoogleIdTokenRequestOptions? = null

        fun setGoogleIdTokenRequestOptions(options: GoogleIdTokenRequestOptions): Builder = apply { this.options = options }

        fun build(): BeginSignInRequest = BeginSignInRequest(options)
    }

    class GoogleIdTokenRequestOptions private constructor(
        private val supported: Boolean,
        private val serverClientId: String?,
        private val filterByAuthorizedAccounts: Boolean,
    ) {
        class Builder internal constructor() {
            private var supported = false
            private var serverClientId: String? = null
            private var filter = true

            fun setSupported(supported: Boolean): Builder = apply { this.supported = supported }

            fun setServerClientId(serverClientId: String): Builder = apply { this.serverClientId = serverClientId }

            fun setFilterByAuthorizedAccounts(filter: Boolean): Builder = apply { this.filter = filter }

            fun build(): GoogleIdTokenRequestOptions = GoogleIdTokenRequestOptions(supported, serverClientId, filter)
        }

        companion object {
            @JvmStatic
            fun builder(): Builder = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

/**
 * The account chooser Play services shows: the user picks the first local account, which returns
 * its ID token; with no account left it is closed (cancelled).
 */
class SignInChooserActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val idToken = Identity.localIdTokens.firstOrNull()
        if (idToken == null) setResult(RESULT_CANCELED) else setResult(RESULT_OK, Intent().putExtra(EXTRA_ID_TOKEN, idToken))
        finish()
    }

    companion object {
        internal const val EXTRA_ID_TOKEN = "googleIdToken"
    }
}
