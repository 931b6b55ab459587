/*
 * Logs the result of the activity's notification permission request as a Timber warning, whether
 * granted or denied.
 */
package tv.accedo.elevate.app

import androidx.activity.result.ActivityResultCallback
import timber.log.Timber

object NotificationPermissionCallback : ActivityResultCallback<Boolean> {
    override fun onActivityResult(isGranted: Boolean) {
        if (isGranted) {
            Timber.w("Push Notifications permission enabled.")
        } else {
            Timber.w("Push Notifications permission not granted.")
        }
    }
}
