// Stand-in for the Google Cast framework (com.google.android.gms:play-services-cast-framework), which
// needs Google Play services and a cast device (neither exists here). Only the members the app calls.
// The cast context publishes one local cast device as a media route (LocalCastDevice); selecting it in
// the route button's chooser starts a session on it, unselecting it ends the session.
package com.google.android.gms.cast.framework

import android.content.Context
import android.content.pm.PackageManager
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

/**
 * The app's cast entry point: its options (from the manifest's options provider), its session
 * manager, the cast state and its listeners.
 */
class CastContext private constructor(private val context: Context, val castOptions: CastOptions) {
    val sessionManager = SessionManager(context, this)

    /** The routes the cast button offers: those of the receiver application. */
    val mergedSelector: MediaRouteSelector = MediaRouteSelector.Builder()
        .addControlCategory(CastMediaControlIntent.categoryForCast(castOptions.receiverApplicationId))
        .build()

    private val stateListeners = mutableListOf<CastStateListener>()

    /** Kept: the media router holds its instances weakly, and their callbacks go with them. */
    private val router = MediaRouter.getInstance(context)

    val castState: Int
        get() = when {
            sessionManager.currentCastSession?.isConnected == true -> CastState.CONNECTED
            sessionManager.currentCastSession?.isConnecting == true -> CastState.CONNECTING
            router.routes.any { it.matchesSelector(mergedSelector) } -> CastState.NOT_CONNECTED
            else -> CastState.NO_DEVICES_AVAILABLE
        }

    fun addCastStateListener(listener: CastStateListener) {
        stateListeners += listener
    }

    fun removeCastStateListener(listener: CastStateListener) {
        stateListeners -= listener
    }

    internal fun notifyCastState() {
        val state = castState
        stateListeners.toList().forEach { it.onCastStateChanged(state) }
    }

    init {
        router.addProvider(LocalCastDevice(context, mergedSelector.controlCategories.first()))
        router.addCallback(mergedSelector, object : MediaRouter.Callback() {
            override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) = notifyCastState()

            override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) {
                if (route.matchesSelector(mergedSelector)) sessionManager.startSession(route.id)
            }

            override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) {
                sessionManager.endSession(route.id)
            }
        })
    }

    companion object {
        private var instance: CastContext? = null

        /**
         * The context of this application, built on first use from the manifest's options provider;
         * like the framework, it fails on a device without Google Play services.
         */
        @JvmStatic
        fun getSharedInstance(context: Context): CastContext {
            val app = context.applicationContext
            instance?.takeIf { it.context === app }?.let { return it }
            check(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app) == ConnectionResult.SUCCESS) {
                "The cast framework needs Google Play services"
            }
            val metaData = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
            val providerName = metaData?.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")
                ?: throw IllegalStateException("The cast options provider is not named in the manifest")
            val provider = Class.forName(providerName).getDeclaredConstructor().newInstance() as OptionsProvider
            return CastContext(app, provider.getCastOptions(app)).also { instance = it }
        }

        @JvmStatic
        fun getSharedInstance(context: Context, executor: Executor): Task<CastContext> =
            try {
                Tasks.forResult(getSharedInstance(context))
            } catch (e: IllegalStateException) {
                Tasks.forException(e)
            }
    }
}

/** Called with the [CastState] whenever it changes. */
fun interface CastStateListener {
    fun onCastStateChanged(newState: Int)
}

/** The cast states [CastContext.castState] reports. */
object CastState {
    const val NO_DEVICES_AVAILABLE = 1
    const val NOT_CONNECTED = 2
    const val CONNECTING = 3
    const val CONNECTED = 4
}

/** Points a media route button at the cast context's routes; without a cast context it stays as it is. */
object CastButtonFactory {
    @JvmStatic
    fun setUpMediaRouteButton(context: Context, button: androidx.mediarouter.app.MediaRouteButton) {
        runCatching { CastContext.getSharedInstance(context) }.getOrNull()?.let { button.routeSelector = it.mergedSelector }
    }
}
