package update

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.ui.dialog.showUpdateError

/**
 * The blocking "update required" dialog: its button opens the app's store page (the store app,
 * or the web page where no store app is installed). It stays until the caller stops showing it.
 */
@Composable
fun UpdateDialog() {
    val context = LocalContext.current
    showUpdateError(onAction = {
        val id = context.packageName
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(store)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    })
}
