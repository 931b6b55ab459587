package androidx.mediarouter.app

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.cast.framework.CastButtonFactory

/**
 * The cast button: a media route button that joins the cast framework's route selector when the
 * screen holding it is created.
 */
class ElevateMediaRouteButton(context: Context) : MediaRouteButton(context), DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        CastButtonFactory.setUpMediaRouteButton(context, this)
    }
}
