/*
 * Records a contact-us analytics event, then opens an email composer addressed to one recipient
 * with a preset subject and body. Because the class is a no-argument function, it can be passed
 * directly as a click handler. Errors thrown while starting the activity are printed, not
 * rethrown.
 */
package app.subscription.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import app.analytics.Analytics

internal class ContactUsEmailAction(
    private val context: Context,
    private val recipient: String,
    private val subject: String,
    private val body: String
) : () -> Unit {

    override fun invoke() {
        // Tracking runs outside the try block and before the intent is built, so the event is
        // recorded even when no app can handle the email intent.
        Analytics.getInstance().track(TrackContactUsClick)
        try {
            val newEmail = Intent(Intent.ACTION_SEND)
            newEmail.type = "vnd.android.cursor.item/email"
            newEmail.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
            newEmail.putExtra(Intent.EXTRA_SUBJECT, subject)
            newEmail.putExtra(Intent.EXTRA_TEXT, body)
            context.startActivity(newEmail)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
