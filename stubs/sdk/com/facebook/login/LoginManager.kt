// Stand-in for Facebook Login (com.facebook.android:facebook-login), whose dialog needs the Facebook
// app or its web login and a Facebook app id (neither exists here). Only the members the app calls.
// The login dialog (FacebookLoginActivity) answers with the local account's access token.
package com.facebook.login

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContracts
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.CallbackManagerImpl
import com.facebook.FacebookCallback
import com.facebook.FacebookException

enum class LoginBehavior { WEB_ONLY }

/** Outcome of a successful login. */
class LoginResult(val accessToken: AccessToken)

/**
 * Starts the login dialog through the owner's activity results (as the SDK does) and hands its result
 * to the callback registered on the same callback manager: a token signs in, a closed dialog cancels,
 * an error fails.
 */
class LoginManager private constructor() {
    private var loginBehavior = LoginBehavior.WEB_ONLY

    fun setLoginBehavior(loginBehavior: LoginBehavior): LoginManager = apply { this.loginBehavior = loginBehavior }

    fun logIn(activityResultRegistryOwner: ActivityResultRegistryOwner, callbackManager: CallbackManager, permissions: Collection<String>) {
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activityResultRegistryOwner.activityResultRegistry.register(
            "facebook-login",
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            launcher?.unregister()
            callbackManager.onActivityResult(LOGIN_REQUEST_CODE, result.resultCode, result.data)
        }
        val dialog = ComponentName(activityResultRegistryOwner as Context, FacebookLoginActivity::class.java)
        launcher.launch(Intent().setComponent(dialog).putExtra("permissions", ArrayList(permissions)))
    }

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        (callbackManager as? CallbackManagerImpl)?.registerCallback(LOGIN_REQUEST_CODE) { resultCode, data ->
            val token = data?.getStringExtra(FacebookLoginActivity.EXTRA_TOKEN)
            val error = data?.getStringExtra(FacebookLoginActivity.EXTRA_ERROR)
            when {
                resultCode == Activity.RESULT_OK && token != null -> callback?.onSuccess(LoginResult(AccessToken(token)))
                error != null -> callback?.onError(FacebookException(error))
                else -> callback?.onCancel()
            }
        }
    }

    companion object {
        private const val LOGIN_REQUEST_CODE = 0xface
        private val shared by lazy { LoginManager() }
        internal val localTokens = mutableListOf<String>()

        @JvmStatic
        fun getInstance(): LoginManager = shared

        /** Registers a local Facebook account whose login yields [accessToken]. */
        @JvmStatic
        fun addLocalAccount(accessToken: String) {
            localTokens += accessToken
        }

        /** Forgets every local account. */
        @JvmStatic
        fun reset() = localTokens.clear()
    }
}

/**
 * The login dialog: the user logs in with the first local account, which returns its access token;
 * with no account it is closed (cancelled).
 */
class FacebookLoginActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val token = LoginManager.localTokens.firstOrNull()
        if (token == null) setResult(RESULT_CANCELED) else setResult(RESULT_OK, Intent().putExtra(EXTRA_TOKEN, token))
        finish()
    }

    companion object {
        internal const val EXTRA_TOKEN = "accessToken"
        internal const val EXTRA_ERROR = "error"
    }
}
