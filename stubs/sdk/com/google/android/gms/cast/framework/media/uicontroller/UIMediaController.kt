// Stand-in for the Google Cast framework's UI media controller (com.google.android.gms:play-services-cast-framework),
// see CastContext.kt. Only the members the app calls.
package com.google.android.gms.cast.framework.media.uicontroller

import android.app.Activity
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/** Binds an activity's views to the current cast session's media client. */
class UIMediaController(private val activity: Activity) {
    val remoteMediaClient: RemoteMediaClient?
        get() = CastContext.getSharedInstance(activity).sessionManager.currentCastSession?.remoteMediaClient
}
