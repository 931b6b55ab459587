// Stand-in for the Google Cast framework's options (com.google.android.gms:play-services-cast-framework),
// see CastContext.kt. Only the members the app calls.
package com.google.android.gms.cast.framework

import android.content.Context
import com.google.android.gms.cast.framework.media.CastMediaOptions

/** The receiver application and the media options (notification, expanded controller). */
class CastOptions private constructor(val receiverApplicationId: String, val castMediaOptions: CastMediaOptions?) {
    class Builder {
        private var receiverApplicationId = ""
        private var castMediaOptions: CastMediaOptions? = CastMediaOptions.Builder().build()

        fun setReceiverApplicationId(id: String) = apply { receiverApplicationId = id }

        fun setCastMediaOptions(options: CastMediaOptions?) = apply { castMediaOptions = options }

        fun build() = CastOptions(receiverApplicationId, castMediaOptions)
    }
}

/** The app's class named in the manifest that gives the cast options. */
interface OptionsProvider {
    fun getCastOptions(context: Context): CastOptions

    fun getAdditionalSessionProviders(context: Context): List<SessionProvider>?
}

/** Provides sessions of other kinds than cast sessions. */
abstract class SessionProvider
