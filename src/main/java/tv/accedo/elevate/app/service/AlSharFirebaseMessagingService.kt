/*
 * Turns each incoming Firebase push message that carries a notification payload into a local
 * notification that opens ElevateActivity. Messages without that payload post nothing. For each
 * message it makes sure a channel exists, builds a big-text notification from the payload's title
 * and body, and attaches a tap intent. It posts the notification only when the notification
 * permission is granted. New tokens are only logged.
 */
package tv.accedo.elevate.app.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Calendar
import timber.log.Timber
import tv.accedo.elevate.app.ElevateActivity
import tv.app1001.android.R

class AlSharFirebaseMessagingService: FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        Timber.d("FCMService Refreshed token: $token")
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val notificationHelper = NotificationManagerCompat.from(applicationContext)
        remoteMessage.notification?.let { notification ->
            val notificationChannelId: String = (notification.channelId ?: getString(R.string.alshar_notification_channel_id))

            val channel = NotificationChannel(
                notificationChannelId,
                getString(R.string.alshar_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )

            // Creating a channel whose id already exists does not change its importance, so
            // repeating this call on every message is harmless.
            notificationHelper.createNotificationChannel(
                channel
            )
            val notificationBuilder = NotificationCompat.Builder(this, notificationChannelId)
            val style = NotificationCompat.BigTextStyle()
            style.bigText(notification.body)
            style.setBigContentTitle(notification.title)
            notificationBuilder.setStyle(style)
            notificationBuilder.setContentTitle(notification.title)
            notificationBuilder.setContentText(notification.body)
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setSmallIcon(R.drawable.icon_1001)

            val intent = Intent(applicationContext, ElevateActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Request code 0 with an identical intent each time means every notification shares
            // one PendingIntent, and FLAG_IMMUTABLE stops the receiver from filling in that
            // intent.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE
            )

            notificationBuilder.setContentIntent(pendingIntent)

            val notificationBuilt = notificationBuilder.build()
            (notificationBuilt?.let { notificationItem ->
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    // The id is the current epoch milliseconds cut to the low 32 bits of an Int,
                    // so it can be negative. Messages arriving in different milliseconds usually
                    // get different ids and stack instead of replacing each other.
                    notificationHelper.notify(
                        Calendar.getInstance().timeInMillis.toInt(),
                        notificationItem
                    )
                }
            })
        }
    }
}
