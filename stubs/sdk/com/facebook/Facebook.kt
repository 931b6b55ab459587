// Stand-in for the Facebook SDK's core types (com.facebook.android:facebook-core), whose login needs
// the Facebook app or its web dialog and a Facebook app id (neither exists here). Only the members the
// app calls; the login itself is in login/LoginManager.kt.
package com.facebook

import android.content.Intent

class FacebookException(message: String?) : RuntimeException(message)

/** Receives the outcome of a Facebook operation. */
interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)

    fun onCancel()

    fun onError(error: FacebookException)
}

/** The access token of a signed-in Facebook user. */
class AccessToken(val token: String)

/** Routes activity results to the callbacks registered for their request codes. */
interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = CallbackManagerImpl()
    }
}

/** The callback manager: one handler a request code. */
class CallbackManagerImpl : CallbackManager {
    private val callbacks = HashMap<Int, (Int, Intent?) -> Unit>()

    fun registerCallback(requestCode: Int, callback: (resultCode: Int, data: Intent?) -> Unit) {
        callbacks[requestCode] = callback
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val callback = callbacks[requestCode] ?: return false
        callback(resultCode, data)
        return true
    }
}
