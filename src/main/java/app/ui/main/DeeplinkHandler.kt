package app.ui.main

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.navigation.AppNavigator

/**
 * Hands the activity's pending intent (a deep link or a notification tap) to the main screen's
 * navigation: an intent with a data URI opens the destination whose deep link matches it. Keyed
 * on the intent, so each new intent is handled once.
 */
@Composable
fun DeeplinkHandler(intent: Intent?, navigator: AppNavigator) {
    LaunchedEffect(intent) {
        if (intent?.data != null) {
            navigator.navController.handleDeepLink(intent)
        }
    }
}
