package tv.accedo.vdk.chromecast

import android.content.Context
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImagePicker

/**
 * The cast options the cast framework reads from the manifest: the default media receiver, and the
 * media options the app sets before the framework starts (its notification and expanded
 * controller) unless [useDefaultMediaOptions] is left on.
 */
class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions =
        CastOptions.Builder()
            .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
            .apply { if (!useDefaultMediaOptions) castMediaOptions?.let { setCastMediaOptions(it) } }
            .build()

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null

    companion object {
        var castMediaOptions: CastMediaOptions? = null

        val imagePicker = ImagePicker()

        var useDefaultMediaOptions = true
    }
}
