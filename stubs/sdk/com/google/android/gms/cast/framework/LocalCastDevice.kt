// Stand-in for the cast devices that Google Play services discovers on the network (none exist here):
// one local cast device, published to the media router as a remote-playback route of the receiver
// application's category, so the route button's chooser lists it.
package com.google.android.gms.cast.framework

import android.content.Context
import android.content.IntentFilter
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouter

/** The media route provider of the one local cast device. */
internal class LocalCastDevice(context: Context, category: String) : MediaRouteProvider(context) {
    init {
        descriptor = MediaRouteProviderDescriptor.Builder()
            .addRoute(
                MediaRouteDescriptor.Builder(ROUTE_ID, NAME)
                    .setDescription("Cast device")
                    .addControlFilter(IntentFilter().apply { addCategory(category) })
                    .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                    .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                    .setVolumeHandling(MediaRouter.RouteInfo.PLAYBACK_VOLUME_FIXED)
                    .setEnabled(true)
                    .build()
            )
            .build()
    }

    override fun onCreateRouteController(routeId: String): RouteController? =
        if (routeId == ROUTE_ID) object : RouteController() {} else null

    companion object {
        const val ROUTE_ID = "local-cast-device"
        const val NAME = "Living Room TV"
    }
}
