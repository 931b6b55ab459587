/*
 * Full-screen payment result sheet that slides in and out with visible and renders
 * SubscriptionResultContent for the current PaymentState. While composed, it hides the status bar,
 * re-running that effect whenever result or visible changes. It intercepts back presses to
 * navigate up, start watching or cancel, depending on visibility and result. showErrorToast logs a
 * cancel analytics event for retryable error states and is shared with the back handler.
 */
package app.subscription.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.analytics.Analytics

@Composable
fun VoucherScreen(
    visible: Boolean,
    result: PaymentState?,
    isLoading: Boolean,
    onCancelClicked: () -> Unit,
    navigateUp: () -> Unit,
    retryAction: () -> Unit,
    onStartWatchingClicked: () -> Unit
) {
    val systemUiController = rememberSystemUiController() // Access SystemUiController

    // The block's last expression, StatusBarVisibilityEffect's result, is what runs on dispose or
    // when a key changes.
    DisposableEffect(result, visible) {
        systemUiController.isStatusBarVisible = false // Hide status bar when composable is active

        StatusBarVisibilityEffect(systemUiController)
    }

    // Handle back navigation; ignored while loading
    BackHandler {
        // While loading, the press is still consumed, but nothing happens.
        if (!isLoading) {
            // Checked in order: a hidden sheet navigates up even with a completed result, and a
            // visible sheet with a null result falls to the cancel branch, where showErrorToast
            // logs nothing.
            when {
                !visible ->  navigateUp()// Navigate up when the content is hidden
                result is PaymentState.PaymentCompleted -> {
                    onStartWatchingClicked() // Trigger transition action
                }
                else -> {
                    onCancelClicked() // Cancel other flows
                    showErrorToast(result)
                }
            }
        }
    }

    // Enters from half its height above (an 800px sheet starts at -400) and exits fully upward.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(initialOffsetY = { fullHeight -> -fullHeight / 2 }),
        exit = slideOutVertically(targetOffsetY = { fullHeight -> -fullHeight })
    ) {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Color.Black.copy(alpha = 0.6f),
                    RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp)
                ),
            color = Color.Black
        ) {
            SubscriptionResultContent(
                result= result,
                onRedeem = onStartWatchingClicked,
                onRetry = retryAction,
                onClose = onCancelClicked
            )
        }
    }
}

fun showErrorToast(result: PaymentState?) {

    if (result != null && result.isRetryable) {

        // Unlisted codes map to null and log nothing; for example, errorCode 7 logs
        // item_already_owned_cancel.
        val eventName = when (result.errorCode) {
            12 -> "network_error_cancel"
            7 -> "item_already_owned_cancel"
            6 -> "error_cancel"
            -1 -> "service_disconnected_cancel"
            5 -> "developer_error_cancel"
            2 -> "service_unavailable_cancel"
            3 -> "billing_unavailable_cancel"
            4 -> "item_unavailable_cancel"
            -2 -> "feature_not_supported_cancel"
            8 -> "item_not_owned_cancel"
            66 -> "svod_server_failed_cancel"
            else -> null
        }
        eventName?.let {
            Analytics.instance().logEvent(it)
        }


    }
}
