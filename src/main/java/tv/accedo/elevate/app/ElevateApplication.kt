/*
 * Sets up the application process. It supplies Coil's image loader with memory and disk caches and
 * a debug-aware component. It serves as a coroutine scope running on the main thread. In onCreate
 * it plants the debug log tree on debuggable builds, sizes the shared LRU cache and attaches the
 * process lifecycle observer. It also configures analytics with app and device details and four
 * providers.
 */
package tv.accedo.elevate.app

import app.di.BaseApplication
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.AnalyticsClient
import app.logging.TimberLogger
import app.image.ImageLoaderComponent
import observer.ApplicationObserver
import app.analytics2.AdjustAnalytics
import app.reporting.AppReporter
import analytics.FirebaseAnalyticsTracker
import app.util.isDebuggable
import cache.SharedLruCache
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.util.DebugLogger
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlin.coroutines.CoroutineContext
import timber.log.Timber
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo

@HiltAndroidApp
class ElevateApplication : BaseApplication(), ImageLoaderFactory, CoroutineScope {

    /**
     * MainScope pairs a SupervisorJob with the main dispatcher, so coroutines launched on the
     * application run on the main thread, and one child failing does not cancel the others.
     */
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Coil calls this through ImageLoaderFactory when the app-wide loader is first needed. The
     * debug flag is set before the loader that uses the component is built.
     */
    override fun newImageLoader(): ImageLoader {
        ImageLoaderComponent.isDebuggable = isDebuggable(this)
        return ImageLoader.Builder(this)
            .memoryCache { MemoryCache.Builder(this).build() }
            .diskCache { DiskCache.Builder().directory(cacheDir.resolve("image_cache")).build() }
            .components {
                add(ImageLoaderComponent)
            }
            .logger(DebugLogger())
            .build()
    }

    @Inject
    lateinit var applicationObserver: ApplicationObserver

    @Inject
    lateinit var deviceInfo: DeviceInfo

    @Inject
    lateinit var appInfo: AppInfo

    override fun onCreate() {
        // BaseApplication injects the @Inject fields from AppComponent during super.onCreate, so
        // they are usable after this call.
        super.onCreate()

        if (isDebuggable(this@ElevateApplication)) {
            Timber.plant(Timber.DebugTree())
        }

        SharedLruCache.cache.resize(50)

        // The observer receives lifecycle events for the whole process, not for any single
        // activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationObserver)

        // The extras are built once at startup from the injected app and device info. The
        // providers are added in the order shown.
        AnalyticsClient.analytics {
            val app = appInfo
            val device = deviceInfo
            extras = mapOf(
                "appName" to app.name,
                "appVersion" to app.version,
                "platformManufacturer" to device.manufacturer,
                "platformModel" to device.model,
                "platformOs" to device.os,
                "platformOsVersion" to device.osVersion,
                "platformOsVersionNumber" to device.osVersionNumber,
                "platformUUID" to device.uuid,
                "platformDeviceId" to device.id,
                "platformDevice" to device.name,
                "platformType" to device.type.toString(),
                "screenResolution" to device.resolution,
                "userAgent" to device.userAgent
            )
            providers.add(FirebaseAnalyticsTracker(this@ElevateApplication))
            providers.add(AppReporter(this@ElevateApplication))
            providers.add(AdjustAnalytics(this@ElevateApplication))
            providers.add(TimberLogger(this@ElevateApplication))
        }
    }
}
