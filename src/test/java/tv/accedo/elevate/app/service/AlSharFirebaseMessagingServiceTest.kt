/*
 * Checks that AlSharFirebaseMessagingService turns a RemoteMessage carrying a notification payload
 * into one posted notification whose tap starts ElevateActivity. The test grants
 * POST_NOTIFICATIONS, builds the service through Robolectric, calls onMessageReceived directly
 * with a Bundle, and then reads back what the shadow NotificationManager recorded.
 */
package tv.accedo.elevate.app.service

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.accedo.elevate.app.ElevateActivity

/** A push with a notification payload is posted, when notifications are allowed, and its tap opens the app. */
@RunWith(RobolectricTestRunner::class)
class AlSharFirebaseMessagingServiceTest {
    @Test
    fun notificationPayloadIsPostedAndOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // create() runs the service's onCreate first, so it is set up before onMessageReceived is
        // called on it.
        val service = Robolectric.buildService(AlSharFirebaseMessagingService::class.java).create().get()
        // gcm.n.e and the gcm.notification.* keys make the notification payload
        val bundle = android.os.Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "New episode")
            putString("gcm.notification.body", "Watch it now")
        }
        service.onMessageReceived(RemoteMessage(bundle))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails the test if no notification was posted, or if more than one was, so a
        // duplicate post is caught too.
        val posted = shadowOf(manager).allNotifications.single()
        // android.title is the extras key under which Notification.Builder stores the content
        // title.
        assertEquals("New episode", posted.extras.getString("android.title"))
        // savedIntent is the Intent that Robolectric kept when the PendingIntent was made; its
        // component names the activity that a tap would start.
        val intent = shadowOf(posted.contentIntent).savedIntent
        assertEquals(ElevateActivity::class.java.name, intent.component?.className)
    }
}
