/*
 * Returned from a DisposableEffect, it makes the status bar visible again when the effect leaves
 * composition or restarts because its keys changed.
 */
package app.subscription.ui

import androidx.compose.runtime.DisposableEffectResult
import com.google.accompanist.systemuicontroller.SystemUiController

/**
 * Shows the status bar again when disposed.
 */
class StatusBarVisibilityEffect(private val controller: SystemUiController): DisposableEffectResult {
    override fun dispose() {
        controller.isStatusBarVisible = true
    }
}
