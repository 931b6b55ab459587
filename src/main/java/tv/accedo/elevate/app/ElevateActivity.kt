/*
 * Hosts the Compose UI and handles launch-time setup. onCreate installs the splash screen and logs
 * the launch, then sets the window fitting, orientation and cast media options. It then moves the
 * launch intent into pendingIntent before setting ContentLambda as content. onNewIntent feeds
 * later intents into the same flow, so the UI reads every intent from one place. The playMedia
 * extension plays media on a connected cast device through a catalog lookup, or otherwise starts
 * the player activity named in the manifest meta-data.
 */
package tv.accedo.elevate.app

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.di.HiltBaseActivity
import app.di.CastVideoListener
import castdata.CustomDataMapperImpl
import app.strings.StringResolver
import app.util.isDebuggable
import com.brightcove.player.edge.Catalog
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedActivity
import tv.accedo.elevate.domain.model.DownloadMedia
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceType
import tv.accedo.vdk.chromecast.CastDelegate
import tv.accedo.vdk.chromecast.CastOptionsProvider
import tv.accedo.vdk.chromecast.ConnectionState
import usecase.impl.ApplicationConfigProvider

@AndroidEntryPoint
class ElevateActivity : HiltBaseActivity() {

    val viewModel by viewModels<ElevateViewModel>()

    @Inject
    lateinit var appInfo: AppInfo

    @Inject
    lateinit var deviceType: DeviceType

    @Inject
    lateinit var navigationHelper: StringResolver

    /**
     * Holds the latest unhandled intent. A StateFlow keeps only the newest value, so a later
     * intent replaces one not yet read.
     */
    val pendingIntent = MutableStateFlow<Intent?>(null)

    @Inject
    lateinit var getApplicationConfiguration: ApplicationConfigProvider

    @Inject
    lateinit var catalog: Provider<Catalog>

    internal val castDelegate = lazy { CastDelegate(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AndroidX splash screen must be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        val model = viewModel
        Analytics.getInstance().trackEventWithKeyParams("app_launch")
        // Launched without waiting, in the view model's scope rather than the activity's.
        model.viewModelScope.launch { model.logAppLaunch() }
        // With true, content is laid out inside the system bars instead of edge to edge.
        WindowCompat.setDecorFitsSystemWindows(window, /* decorFitsSystemWindows = */ true)

        // Phones are locked to portrait, other devices follow the sensor
        requestedOrientation = when (deviceType) {
            DeviceType.Mobile -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        // Both a tap on the cast notification and the expanded controller open
        // AlsharCastExpandedActivity.
        CastOptionsProvider.castMediaOptions = CastMediaOptions.Builder().apply {
            setImagePicker(CastOptionsProvider.imagePicker)
            setNotificationOptions(
                NotificationOptions.Builder().apply {
                    setTargetActivityClassName(AlsharCastExpandedActivity::class.java.name)
                }.build()
            )
            setExpandedControllerActivityClassName(AlsharCastExpandedActivity::class.java.name)
        }.build()
        CastOptionsProvider.useDefaultMediaOptions = false

        // The launch intent is copied into the flow before setContent, so the first composition
        // can already see it.
        pendingIntent.update { intent }

        // From here on the activity's own intent is null, so the launch intent can be read only
        // from pendingIntent.
        intent = null

        setContent { ContentLambda(this).Content() }

        // Runs only on debuggable builds, and only a failed token fetch is logged, as a warning
        // with its exception.
        if (isDebuggable(this)) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Timber.w(task.exception, "Fetching the messaging token failed.")
                }
            }
        }
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent goes to the same flow as the launch intent.
        pendingIntent.update { intent }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun ElevateActivity.playMedia(media: Media) {
            val currentCastDelegate = castDelegate.value
            // Casting needs a connected session and media that is not a DownloadMedia. Downloaded
            // media always takes the local player path.
            if (currentCastDelegate.mediaStateFlow.value.connectionState == ConnectionState.CONNECTED &&
                media !is DownloadMedia
            ) {
                val config = getApplicationConfiguration.getApplicationConfiguration()
                val builder = CustomDataMapperImpl.Builder(this)
                builder.accountId = config.brightcoveAccountId
                builder.policyKey = config.brightcovePolicyKey
                builder.authToken = null
                builder.applicationId = appInfo.applicationId
                val options = CustomDataMapperImpl(builder)
                // The video is looked up by asset id, and CastVideoListener gets the result
                // together with the media, cast delegate and mapper options.
                catalog.get().findVideoByID(media.asset.id, CastVideoListener(this, media, currentCastDelegate, options))
            } else {
                val themeMap = viewModel.uiState.value.theme
                val info: ApplicationInfo = packageManager
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                // The player activity is resolved from the manifest meta-data
                val intentName = info.metaData.getString("tv.accedo.elevate.player.intent.LAUNCH")
                if (!intentName.isNullOrEmpty()) {
                    // If the meta-data entry is missing or empty, nothing is started.
                    Intent(this, Class.forName(intentName)).apply {
                        putExtra("KEY_ARG_MEDIA", media)
                        // The theme map is copied into a HashMap, a Serializable type that
                        // putExtra accepts.
                        putExtra("KEY_ARG_THEME", HashMap(themeMap))
                        startActivity(this)
                    }
                }
            }
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the activity is
     * started, as the result API requires.
     */
    val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        NotificationPermissionCallback
    )
}
